package cq.yayou.kuai3.entity;

/**
 * One item of the news feed's "dataList", filled by Gson from its fields of the same names.
 */
public class newsEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
