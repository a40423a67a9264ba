/*
 * Groups two enums: HTTP request methods and request codes, whose only constant is getVersion.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

public class Enums {
    public enum RequestType {
        GET,
        POST
    }
    public enum RequestCode {
        getVersion }
}
