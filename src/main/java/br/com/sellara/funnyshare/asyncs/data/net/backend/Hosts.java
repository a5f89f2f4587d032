package br.com.sellara.funnyshare.asyncs.data.net.backend;

public final class Hosts {

    public static final String PRODUCTION = "https://api.service.example/";
    public static final String LOCAL = "http://10.0.2.2/";

    public static final String API_DOMAIN = PRODUCTION;

    private Hosts() {

    }
}
