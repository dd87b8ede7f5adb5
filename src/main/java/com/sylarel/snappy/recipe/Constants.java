package com.sylarel.snappy.recipe;

public class Constants {

    // The backend's address. It points at the stand-in (stubs/) on this machine; the start and
    // the tests set it to the port the stand-in listens on.
    public static String base_url = "http://localhost:8080/";

    public static String app_id = "1";
    public static String user_id = "1";
    public static String user_email = "user@localhost";
    public static String pageIdentifier = "recipe";
}
