/*
 * Builds log4j settings for a single appender named A1 attached to the root logger at INFO, and
 * applies them through PropertyConfigurator. The constructor also points commons-logging at its
 * Log4J adapter via a system property, so it must run before LogFactory.getLog, as
 * Converter.configureLog does. Setters then adjust the defaults, and configure must come last.
 */
package org.lantalix.acp.core;

import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class LoggerConfigurator {

    private String appender;
    private String appenderAppend;
    private String appenderFile;
    private String appenderLayout;
    private String appenderLayoutConversionPattern;
    private String rootCategory;

    public LoggerConfigurator() {
        rootCategory = "INFO,A1";
        appender = "org.apache.log4j.FileAppender";
        appenderAppend="true";
        appenderLayout = "org.apache.log4j.PatternLayout";
        appenderLayoutConversionPattern = "%d:%m\n";
        System.setProperty("org.apache.commons.logging.Log",
                "org.apache.commons.logging.impl.Log4JLogger");
    }

    public void configure() {
        PropertyConfigurator.configure(getProperties());
    }

    public String getAppender() {
        return appender;
    }
    
    public String getAppenderAppend() {
        return appenderAppend;
    }

    public String getAppenderFile() {
        return appenderFile;
    }
    
    public String getAppenderLayout() {
        return appenderLayout;
    }
    
    public String getAppenderLayoutConversionPattern() {
        return appenderLayoutConversionPattern;
    }
    
    public Properties getProperties() {
        Properties properties = new Properties();
        // INFO,A1 means level INFO with the appender whose keys follow under log4j.appender.A1.
        properties.setProperty("log4j.rootCategory",rootCategory);
        properties.setProperty("log4j.appender.A1",appender);
        
        // Append only accompanies File, so setAppenderAppend has no effect unless a file name has
        // been set.
        if (appenderFile != null) {
            properties.setProperty("log4j.appender.A1.File",appenderFile);
            properties.setProperty("log4j.appender.A1.Append", appenderAppend);
        }
        
        properties.setProperty("log4j.appender.A1.layout",appenderLayout);
        properties.setProperty("log4j.appender.A1.layout.ConversionPattern",
                appenderLayoutConversionPattern);
        return properties;
    }

    public void setAppender(String appender) {
        this.appender = appender;
    }
    
    public void setAppenderAppend(String appenderAppend) {
        this.appenderAppend = appenderAppend;
    }

    public void setAppenderFile(String appenderFile) {
        this.appenderFile = appenderFile;
    }
    
    public void setAppenderLayout(String appenderLayout) {
        this.appenderLayout = appenderLayout;
    }
    
    public void setAppenderLayoutConversionPattern(
        String appenderLayoutConversionPattern) {
        // A newline is appended, so "%d:%p:%m" becomes "%d:%p:%m\n"; the constructor default
        // already ends in one without passing through here.
        this.appenderLayoutConversionPattern = appenderLayoutConversionPattern + "\n";
    }
}
