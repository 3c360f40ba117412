package app.config;

/** The cross-promoted app named by the remote config. */
public class RecommendInfo {
    public String description;
    public int frequency;
    public String name;
    public String packageName;
    public String iconUrl;
}
