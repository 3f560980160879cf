/*
 * Plain serializable form holder with personal details, location ids, images and the fields rid,
 * category, city and note; it has no decoding.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Form implements Serializable {
    public long sid= 0;
    public long pid = 0;
    public String username = "";
    public int gender = 0;
    public int age = 0;
    public int height = 0;
    public double weight = 0;
    public String mobile = "";
    public String medicalHistory = "";
    public String sportsInjuriesHistory= "";
    public String country ="";
    public long provinceId = 0;
    public long cityId = 0;
    public int qrCode = 0;
    /**
     * Starts true; every other field starts at 0, an empty string or an empty list.
     */
    public boolean abideByService = true;
    public List images = new ArrayList();
    
    public long rid = 0;
    public int category = 0;
    public String city = "";
    public String note = "";
}
