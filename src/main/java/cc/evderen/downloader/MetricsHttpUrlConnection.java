/*
 * Wraps an HttpURLConnection so that each request is timed and described in a
 * RequestMetricBuilder, while every call still passes through to the connection. Timing begins
 * once, in connect or recordRequest, on the shared PerfTimer. The first call to getResponseCode or
 * getResponseMessage records when the response began. Body streams come back wrapped in
 * MetricsInputStream or MetricsOutputStream, which get the same builder and timer and record
 * completion as they are used; a non-stream result from getContent closes the metric at once with
 * build. Every IOException from the connection first stores the elapsed time, is passed to
 * RequestMetricUtil.logError, and is then rethrown unchanged.
 */
package cc.evderen.downloader;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;
import java.util.Objects;

public class MetricsHttpUrlConnection {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public final HttpURLConnection connection;
    public final RequestMetricBuilder metrics;
    /**
     * Stays -1 until the first connect or recordRequest call stores the timer's start. The -1
     * check keeps later calls from restarting the clock.
     */
    public long requestStartTime = -1;
    /**
     * Stays -1 until getResponseCode or getResponseMessage first runs, and then holds the timer
     * duration from that moment, recorded only once.
     */
    public long responseStartTime = -1;
    public final PerfTimer timer;

    public MetricsHttpUrlConnection(HttpURLConnection httpURLConnection, PerfTimer perfTimer, RequestMetricBuilder requestMetricBuilder) {
        this.connection = httpURLConnection;
        this.metrics = requestMetricBuilder;
        this.timer = perfTimer;
        // The URL is captured at construction, so the metric names it even if no other method is
        // ever called.
        requestMetricBuilder.setUrl(httpURLConnection.getURL().toString());
    }

    public void connect() throws IOException {
        // The timer is reset only on the first call, so calling connect after getInputStream, or
        // calling it twice, keeps the original start time.
        if (this.requestStartTime == -1) {
            this.timer.reset();
            long startTime = this.timer.startMicros;
            this.requestStartTime = startTime;
            this.metrics.setRequestStartTimeMicros(startTime);
        }
        try {
            this.connection.connect();
        } catch (IOException e) {
            // The timer's duration is stored as the completion time before the error is logged, so
            // a failed connect still yields a finished metric.
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
    }

    public Object getContent() throws IOException {
        recordRequest();
        this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent();
            // A non-stream result has already been read, so content type, length and end time are
            // set and build is called here. An InputStream result leaves those steps to
            // MetricsInputStream as the caller reads it.
            if (!(content instanceof InputStream)) {
                this.metrics.setResponseContentType(this.connection.getContentType());
                this.metrics.setResponsePayloadBytes(this.connection.getContentLength());
                this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
                this.metrics.build();
                return content;
            }
            this.metrics.setResponseContentType(this.connection.getContentType());
            return new MetricsInputStream((InputStream) content, this.metrics, this.timer);
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
    }

    /**
     * Same flow as getContent, except that the connection chooses the content type from the given
     * classes.
     */
    public Object getContentOfTypes(Class[] clsArr) throws IOException {
        recordRequest();
        this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent(clsArr);
            if (!(content instanceof InputStream)) {
                this.metrics.setResponseContentType(this.connection.getContentType());
                this.metrics.setResponsePayloadBytes(this.connection.getContentLength());
                this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
                this.metrics.build();
                return content;
            }
            this.metrics.setResponseContentType(this.connection.getContentType());
            return new MetricsInputStream((InputStream) content, this.metrics, this.timer);
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
    }

    public boolean isDoOutput() {
        return this.connection.getDoOutput();
    }

    /**
     * The response code is best effort here: an IOException is swallowed and only logged when
     * logcat output is enabled, so the error stream is still returned. A null error stream is
     * returned as null rather than wrapped.
     */
    public InputStream getErrorStream() {
        recordRequest();
        try {
            this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        } catch (IOException e) {
            PerfLogger perfLogger = logger;
            if (perfLogger.logcatEnabled) {
                Objects.requireNonNull(perfLogger.logWrapper);
                Log.d("FirebasePerformance", "IOException thrown trying to obtain the response code");
            }
        }
        InputStream errorStream = this.connection.getErrorStream();
        return errorStream != null ? new MetricsInputStream(errorStream, this.metrics, this.timer) : errorStream;
    }

    @Override
    public boolean equals(Object obj) {
        return this.connection.equals(obj);
    }

    /**
     * Response code and content type are read before the body stream is opened, so they are in the
     * metric even if getInputStream throws.
     */
    public InputStream getInputStream() throws IOException {
        recordRequest();
        this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        this.metrics.setResponseContentType(this.connection.getContentType());
        try {
            return new MetricsInputStream(this.connection.getInputStream(), this.metrics, this.timer);
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
    }

    /**
     * recordRequest is not called here, so writing a body does not by itself start the request
     * timer.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            return new MetricsOutputStream(this.connection.getOutputStream(), this.metrics, this.timer);
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
    }

    public Permission getPermission() throws IOException {
        try {
            return this.connection.getPermission();
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
    }

    @Override
    public int hashCode() {
        return this.connection.hashCode();
    }

    public String getRequestMethod() {
        return this.connection.getRequestMethod();
    }

    public int getResponseCode() throws IOException {
        int responseCode;
        recordRequest();
        // getResponseCode and getResponseMessage share this guard, so whichever runs first sets
        // the time to response. For example, if getDurationMicros returns 5000 on that first call,
        // 5000 is stored, and later calls leave it alone.
        if (this.responseStartTime == -1) {
            long responseTime = this.timer.getDurationMicros();
            this.responseStartTime = responseTime;
            this.metrics.setTimeToResponseInitiatedMicros(responseTime);
        }
        try {
            responseCode = this.connection.getResponseCode();
            this.metrics.setHttpResponseCode(responseCode);
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
        return responseCode;
    }

    public String getResponseMessage() throws IOException {
        String responseMessage;
        recordRequest();
        if (this.responseStartTime == -1) {
            long responseTime = this.timer.getDurationMicros();
            this.responseStartTime = responseTime;
            this.metrics.setTimeToResponseInitiatedMicros(responseTime);
        }
        try {
            responseMessage = this.connection.getResponseMessage();
            // The numeric code is stored in the metric together with the message that was just
            // read.
            this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        } catch (IOException e) {
            this.metrics.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            RequestMetricUtil.logError(this.metrics);
            throw e;
        }
        return responseMessage;
    }

    /**
     * Starts timing if nothing has started it yet, then records the HTTP method. When the
     * connection reports no method, "POST" is used if output is enabled and "GET" otherwise, so
     * the metric always carries a method.
     */
    public final void recordRequest() {
        if (this.requestStartTime == -1) {
            this.timer.reset();
            long startTime = this.timer.startMicros;
            this.requestStartTime = startTime;
            this.metrics.setRequestStartTimeMicros(startTime);
        }
        String requestMethod = getRequestMethod();
        if (requestMethod != null) {
            this.metrics.setHttpMethod(requestMethod);
        } else if (isDoOutput()) {
            this.metrics.setHttpMethod("POST");
        } else {
            this.metrics.setHttpMethod("GET");
        }
    }

    @Override
    public String toString() {
        return this.connection.toString();
    }
}
