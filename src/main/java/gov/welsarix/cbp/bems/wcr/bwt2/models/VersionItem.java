/*
 * Carries seven text fields that describe one version entry, each with a plain getter and setter
 * and no validation.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class VersionItem
{
    private String operating_system;
    
    public String getOperatingSystem() {return operating_system;}
    
    private String pre_requisite;
    
    public String getPreRequisite() {return pre_requisite;}
    
    /**
     * Stored as a string, so any ordering that compares ranks as text puts "10" before "9". Parse
     * the value first to order it numerically.
     */
    private String rank;
    
    public String getRank() {return rank;}
    
    private String remind;
    
    public String getRemind() {return remind;}
    
    /**
     * Also text, and no unit or number format is enforced here.
     */
    private String update_duration;
    
    public String getUpdateDuration() {return update_duration;}
    
    /**
     * Null until set, like every field in this class.
     */
    private String version_cd;
    
    public String getVersionCd() {return version_cd;}
    
    private String version_name;

    public String getVersionName() {return version_name;}

    public void setOperatingSystem(String operating_system) {this.operating_system = operating_system;}

    public void setPreRequisite(String pre_requisite) {this.pre_requisite = pre_requisite;}

    public void setRank(String rank) {this.rank = rank;}

    public void setRemind(String remind) {this.remind = remind;}

    public void setUpdateDuration(String update_duration) { this.update_duration = update_duration; }

    public void setVersionCd(String version_cd) {this.version_cd = version_cd;}

    public void setVersionName(String version_name) {this.version_name = version_name;}
}
