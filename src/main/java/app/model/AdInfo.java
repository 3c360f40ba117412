package app.model;

/** One built-in cross-promotion ad; an empty url opens the store page of packageName, empty countries means everywhere. */
public class AdInfo {
    public String title;
    public String description;
    public String iconUrl;
    public String packageName;
    public String countries;
    public String url;
    public int weight;

    public AdInfo(String title, String description, String iconUrl, String packageName, String countries, String url, int weight) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.countries = countries;
        this.url = url;
        this.weight = weight;
    }
}
