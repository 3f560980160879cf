/*
 * Plain serializable holder for a user's body profile, with string constants for the exercise and
 * fat fields. It has no JSON decoding; its fields are public and are assigned directly.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BodyData implements Serializable {
    public double weight = 0;
    public int height = 0;
    /**
     * With no initializer, birthday is null until assigned, and toString then prints
     * birthday='null'.
     */
    public String birthday;
    public int gender = 0;
    public boolean isPhysiology = false;
    public String career = "";
    public int waist = 0;
    public int hip = 0;
    public int bust = 0;
    public String nickname = "";
    
    /**
     * Twelve string entries, "9" through "20" in order.
     */
    public static final String[] TAG_LIST = {"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
    public static final String NONE = "NONE";
    public static final String LESS = "LESS";
    public static final String MIDDLE = "MIDDLE";
    public static final String MORE = "MORE";
    /**
     * Starts as NONE, one of the four string constants declared just above.
     */
    public String exercise = NONE;
    
    public static final String FAT_M_1 = "M_1";
    public static final String FAT_M_2 = "M_2";
    public static final String FAT_M_3 = "M_3";
    public static final String FAT_M_4 = "M_4";
    public static final String FAT_M_5 = "M_5";
    public static final String FAT_M_6 = "M_6";
    public static final String FAT_F_1 = "F_1";
    public static final String FAT_F_2 = "F_2";
    public static final String FAT_F_3 = "F_3";
    public static final String FAT_F_4 = "F_4";
    public static final String FAT_F_5 = "F_5";
    public static final String FAT_F_6 = "F_6";
    /**
     * Starts empty, not as one of the FAT_ constants.
     */
    public String fat = "";
    
    /**
     * This is a raw List, so its element type is unchecked, and toString omits it.
     */
    public List tagList = new ArrayList();
    
    @Override
    public String toString() {
        return "BodyData{" +
                "weight=" + weight +
                ", height=" + height +
                ", birthday='" + birthday + '\'' +
                ", gender=" + gender +
                ", isPhysiology=" + isPhysiology +
                ", career='" + career + '\'' +
                ", waist=" + waist +
                ", hip=" + hip +
                ", bust=" + bust +
                ", nickname='" + nickname + '\'' +
                ", exercise='" + exercise + '\'' +
                '}';
    }
}
