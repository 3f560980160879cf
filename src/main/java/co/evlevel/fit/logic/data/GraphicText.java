/*
 * Plain holder for a title, subtitle, content and path; it is not Serializable and has no
 * decoding.
 */
package co.evlevel.fit.logic.data;

public class GraphicText {
    public String title = "";
    public String subTitle = "";
    public String content = "";
    public String path = "";
}
