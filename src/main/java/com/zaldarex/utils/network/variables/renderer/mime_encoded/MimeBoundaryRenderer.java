package com.zaldarex.utils.network.variables.renderer.mime_encoded;

public class MimeBoundaryRenderer {

    private String value;

    public MimeBoundaryRenderer(String value) {
        this.value = value;
    }

    /**
     * Part delimiter: "--" plus value plus CRLF, so "zaldarex-boundary" gives
     * "--zaldarex-boundary\r\n".
     */
    public String render() {
        return "--" + value + "\r\n";
    }

    public String renderFinalBoundary() {
        return "--" + value + "--" + "\r\n";
    }
}
