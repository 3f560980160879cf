/*
 * Request body for posting a comment; rid starts at 0, content and category start null, and images
 * starts empty.
 */
package co.evlevel.fit.logic.data;

import java.util.ArrayList;
import java.util.List;

public class CommentData {//发布评论数据
    public long rid;
    public String content;//评论内容
    public List images = new ArrayList();//图片列表
    public Integer category;
}
