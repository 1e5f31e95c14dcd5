/*
 * Supplies the message fragments that Converter and AcpletBase load by this class's name through
 * ResourceBundle.getBundle. Each pair is a lookup key and its text. Most texts carry leading or
 * trailing spaces because callers concatenate them around a dynamic value, for example the
 * property text, then a property name, then the was_not_found_in text.
 */
package org.lantalix.acp;

import java.util.ListResourceBundle;

public class Resource extends ListResourceBundle {

    private static final Object[][] contents = new String[][]{
            {"conversion_error", "Conversion error: "},
            {"application_errror", "Application errror "},
            {"generation_error", "Generation phase error "},
            {"executing_command", "Executing command "},
            {"process_exit_code", "Process exit code "},
            {"property", "Property "},
            {"was_not_found_in", " was not found in config file"},
            {"of_property", " of property "},
            {"class", "Class "},
            {"exception_trace", "\nException stack trace "},
            {"in_class"," " + " in class "},
            {"method_name_", ") method name: "},
            {"file_named", "File named "},
            {"will_be_sent_to", " will be sent to PrintFile according to configuration named "},
            {"executable_file", "Executable file "},
            {"no_configuration_file_found","No configuration file found. Default settings used when available"}};

    public Object[][] getContents() {
        return contents;
    }
}
