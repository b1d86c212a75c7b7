/*
 * Exposes setters and getters for request fields held by DownloadRequest: headers, path, name,
 * stream, port, timeout and text.
 */
package game;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class UrlDownloadRequest extends DownloadRequest {

    public UrlDownloadRequest(String url) {
        super(url);
    }
    public UrlDownloadRequest(URL url) {
        super(url);
    }
    public void setHeaders(HashMap headers) {
        // The map is stored by reference, so reset later clears the caller's own map.
        this.headers = headers;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setName(String name) {
        this.name = name;
    }
    public InputStream getInputStream() {
        return stream;
    }
    public int getPort() {
        return port;
    }
    public int getTimeout() {
        return timeout;
    }
    public HashMap getHeaders() {
        return headers;
    }
    /**
     * Empties headers in place and sets text to an empty string, leaving the other fields
     * untouched.
     */
    public void reset() {
        headers.clear();
        text = "";
    }
    public String getName() {
        return name;
    }
    public String getText() {
        return text;
    }
}
