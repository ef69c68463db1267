package gov.welsarix.cbp.bems.wcr.bwt2.models;

/**
 * One entry of a more-information section, filled by Gson from the description and url keys. An
 * empty url means the description is shown as plain text instead of a link.
 */
public class SectionItem {

    private String description;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
