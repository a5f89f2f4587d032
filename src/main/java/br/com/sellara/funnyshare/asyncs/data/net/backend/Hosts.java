package br.com.sellara.funnyshare.asyncs.data.net.backend;

public final class Hosts {

    public static final String PRODUCTION = "https://api.service.example/";
    public static final String LOCAL = "http://10.0.2.2/";

    /** The system property "api.domain" points the app at another server, e.g. a local one. */
    public static final String API_DOMAIN = System.getProperty("api.domain", PRODUCTION);

    private Hosts() {

    }
}
