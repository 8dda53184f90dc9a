package com.fenmedor.jftp;

/**
 * This class contains the version numbers and date 
 * of the current release.
 */
public interface AppInfo {
    
    /**
     * The application's name
     */
    public static final String APP_NAME = "JFTP";
    
    /**
     * Version number
     */
    public static final String APP_VERSION = "2.0";

    /**
     * Date of this release in 'yyyymmdd' format
     */
    public static final String BUILD_DATE = "20030810";

    /**
     * Developer's name
     */
    public static final String AUTHOR_NAME = "Alex Sample";
    
    /**
     * Email address
     */
    public static final String AUTHOR_EMAIL = "info@software-maker.example";
    
    /**
     * Website URL
     */
    public static final String WEBSITE_URL = "http://www.software-maker.example";
}
