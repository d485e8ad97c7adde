/*
 * Collects the parameters, files and streams of one request and turns them into an OkHttp request
 * body, a URL-encoded string or a log string. Every instance starts with a lang entry from
 * LanguageUtil. All later additions go through addParam, which skips a null key or value. Files
 * added with addFile wait as File objects in fileParts, while the stream adders open or take an
 * InputStream at once and keep it in streamParts. buildRequestBody decides from setMultipart and
 * those two lists which body to produce.
 */
package com.ixrivio.yunmaihttpsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipartParams {
    private static final String CHARSET = "UTF-8";
    public static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * Public and concurrent. Iteration order is not defined, so parameter order in every produced
     * body and string can vary.
     */
    public ConcurrentHashMap<String, String> params;
    /**
     * Off by default: files and streams are sent only after setMultipart(true).
     */
    private boolean multipart = false;
    public List<StreamEntry> streamParts = new ArrayList();
    public List<FileEntry> fileParts = new ArrayList();

    public static class StreamEntry {
        public InputStream stream;
        public String fileName;
        public String contentType;
        public String fieldName;

        public StreamEntry(InputStream stream, String fileName, String contentType, String fieldName) {
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
            this.fieldName = fieldName;
        }

        /**
         * Falls back to the literal nofilename when no name was given, e.g. through addStream.
         */
        public String getFileName() {
            return fileName != null ? fileName : "nofilename";
        }
    }


    public static class FileEntry {
        public File file;
        public String fieldName;
        public String fileName;

        public FileEntry(String fieldName, File file, String fileName) {
            this.file = file;
            this.fieldName = fieldName;
            this.fileName = fileName;
        }
    }

    /**
     * For example, field avatar and file a.png give form-data; name="avatar"; filename="a.png".
     */
    private Headers buildPartHeaders(FileEntry entry) {
        StringBuilder b = new StringBuilder();
        b.append("form-data; name=\"")
                .append(entry.fieldName)
                .append("\"; filename=\"")
                .append(entry.fileName)
                .append("\"");
        return Headers.of("Content-Disposition", b.toString());
    }

    private void initParams() {
        params = new ConcurrentHashMap();
        // The code is stored as text, e.g. "2" for English. A later addParam with key lang
        // replaces it, and removeParam can drop it.
        params.put("lang", "" + LanguageUtil.getLanguageCode());
    }

    public MultipartParams() {
        initParams();
    }

    /**
     * Null keys or values in source are skipped by addParam.
     */
    public MultipartParams(Map<String, String> source) {
        initParams();
        Iterator iterator = source.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            addParam(entry.getKey(), entry.getValue());
        }
    }

    private void addFileEntry(String fieldName, File file, String fileName) {
        fileParts.add(new FileEntry(fieldName, file, fileName));
    }

    public MultipartParams(String key, String value) {
        initParams();
        addParam(key, value);
    }

    /**
     * Keys and values alternate, and an odd count throws. String.valueOf turns each into text, so
     * a null becomes "null": ("a", 1, "b", null) adds a=1 and b=null as strings.
     */
    public MultipartParams(Object... extraParams) {
        initParams();
        int kvPairs = extraParams.length;
        if (kvPairs % 2 != 0) {
            throw new IllegalArgumentException("Supplied arguments must be even");
        }
        for (int i = 0; i < kvPairs; i += 2) {
            String key = String.valueOf(extraParams[i]);
            String val = String.valueOf(extraParams[(i + 1)]);
            addParam(key, val);
        }
    }

    public String toUrlEncodedString() {
        return UrlEncoder.encodeFormParams(buildParamList(), CHARSET);
    }

    /**
     * One pair per map entry, lang included, in the map's iteration order.
     */
    protected List<UrlEncoder.NameValuePair> buildParamList() {
        List<UrlEncoder.NameValuePair> list;
        Map.Entry<String, String> entry;
        list = new LinkedList<UrlEncoder.NameValuePair>();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = (Map.Entry<String, String>) iterator.next();
            list.add(new UrlEncoder.NameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * One of three bodies. Multipart needs both setMultipart(true) and at least one file or
     * stream. Otherwise JSON if requested, else a form body.
     */
    public RequestBody buildRequestBody(boolean enableJsonFormat) {
        // Without multipart set, files and streams are left out of the JSON or form body. With it
        // set but both lists empty, a JSON or form body is made instead.
        if ((this.fileParts.size() > 0 || this.streamParts.size() > 0) && isMultipart()) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            Object iterator;
            // Plain fields come first as parts without a content type, then files as
            // application/octet-stream, then streams.
            for (iterator = this.params.entrySet().iterator(); ((Iterator) iterator).hasNext(); ) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) ((Iterator) iterator).next();
                multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""), RequestBody.create(null, entry.getValue()));
            }
            iterator = fileParts.iterator();
            while (((Iterator) iterator).hasNext()) {
                FileEntry fileEntry = (MultipartParams.FileEntry) ((Iterator) iterator).next();
                // Null entries in the public list are skipped.
                if (fileEntry != null) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileEntry.file);
                    multipartBuilder.addPart(buildPartHeaders(fileEntry), fileBody);
                }
            }
            for (final StreamEntry streamEntry : streamParts) {
                // The stream is read once, when the body is written.
                RequestBody streamBody = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(streamEntry.contentType != null ? streamEntry.contentType : "application/octet-stream");
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        sink.writeAll(Okio.source(streamEntry.stream));
                    }
                };
                // No content length is given, so OkHttp treats this part's length as unknown.
                multipartBuilder.addFormDataPart(streamEntry.fieldName, streamEntry.getFileName(), streamBody);
            }
            return multipartBuilder.build();
        }
        if (enableJsonFormat) {
            // Every value goes in as a JSON string, e.g. "lang":"2". On JSONException the method
            // returns null instead of a body.
            try {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
                return RequestBody.create(JSON_MEDIA_TYPE, json.toString());
            } catch (JSONException exc) {
                exc.printStackTrace();
                return null;
            }
        }
        // Default case: a URL-encoded form body of the plain fields only.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        return formBuilder.build();
    }

    public boolean isMultipart() {
        return this.multipart;
    }


    /**
     * Opens the file now, so FileNotFoundException comes from here, not from building the body.
     */
    public void addFileStream(String fieldName, File file) throws FileNotFoundException {
        addNamedStream(fieldName, new FileInputStream(file), file.getName());
    }


    public void addFileWithType(String fieldName, File file, String contentType) throws FileNotFoundException {
        addStreamWithType(fieldName, new FileInputStream(file), file.getName(), contentType);
    }


    public void addStream(String fieldName, InputStream stream) {
        addNamedStream(fieldName, stream, null);
    }


    public void addNamedStream(String fieldName, InputStream stream, String fileName) {
        addStreamWithType(fieldName, stream, fileName, null);
    }

    /**
     * Does nothing when the field name or stream is null. fileName and contentType may be null;
     * they fall back to defaults when the body is built.
     */
    public void addStreamWithType(String fieldName, InputStream inputStream, String fileName, String contentType) {
        if ((fieldName == null) || (inputStream == null)) {
            return;
        }
        StreamEntry stream = new StreamEntry(inputStream, fileName, contentType, fieldName);
        this.streamParts.add(stream);
    }


    public void addParam(String key, String value) {
        if ((key == null) || (value == null)) {
            return;
        }
        this.params.put(key, value);
    }


    /**
     * Only the File is kept, and it is read when the body is written. A null value throws
     * NullPointerException from getName.
     */
    public void addFile(String key, File value) {
        addFileEntry(key, value, value.getName());
    }


    public void removeParam(String key) {
        this.params.remove(key);
    }


    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }


    /**
     * Streams are shown as field=FILE; entries in fileParts are not listed.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        for (StreamEntry stream : this.streamParts) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(stream.fieldName);
            builder.append("=");
            builder.append("FILE");
        }
        return builder.toString();
    }

}
