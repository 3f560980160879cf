package co.evlevel.fit.core.net;

/*
* 服务器上的网页地址
* */
public final class WebUrls {

    //训练营毕业页
    public static String getGraduateUrl(long campId) {
        return "http://" + ApiClient.getHost() + "/share/graduate.php?id=" + campId;
    }
}
