/*
 * Collects string values and file streams under keys, then turns them into a request body or a
 * query string. When any file is present, toEntity builds a multipart body and includes the string
 * values only when asked. Otherwise the string values become a UTF-8 URL-encoded form.
 * toQueryString encodes only the string values, while toString lists both kinds unencoded, with
 * files shown as FILE. Both maps are ConcurrentHashMaps, so the order of parts and pairs doesn't
 * follow insertion order.
 */
package com.base.util.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数.
 */
public class RequestParams {

    /**
     * string params map
     */
    protected ConcurrentHashMap<String, String> stringParams;

    /**
     * file params map
     */
    protected ConcurrentHashMap<String, FileParam> fileParams;

    /**
     * Create default request params
     */
    public RequestParams() {
        initMaps();
    }

    /**
     * Null keys or values are dropped silently, which also keeps ConcurrentHashMap from throwing
     * on null. A repeated key replaces the earlier value.
     */
    public void addParam(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    public void addFile(String key, InputStream file, String fileName) {
        addFileWithType(key, file, fileName, null);
    }

    public void addFileWithType(String key, InputStream file, String fileName,
                                String contentType) {
        // A null key or stream is ignored, and a repeated key replaces the earlier file. A null
        // contentType makes toEntity use the addPart form without a type.
        if (key != null && file != null) {
            fileParams.put(key, new FileParam(file, fileName, contentType));
        }
    }

    @Override
    public String toString() {
        // Values are not encoded: a="x y" plus a file under f gives "a=x y&f=FILE", in map
        // iteration order.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : stringParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");

            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }

        for (Map.Entry<String, FileParam> entry : fileParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");

            result.append(entry.getKey());
            result.append("=");
            result.append("FILE");
        }

        return result.toString();
    }

    public HttpEntity toEntity(boolean appendStringParamToEntity) {
        HttpEntity entity = null;
        if (!fileParams.isEmpty()) {
            MultipartUploadEntity multipartEntity = new MultipartUploadEntity();

            // Add string params
            if (appendStringParamToEntity) {
                for (ConcurrentHashMap.Entry<String, String> entry : stringParams
                        .entrySet()) {
                    multipartEntity.addPart(entry.getKey(), entry.getValue());
                }
            }

            // Add file params
            int lastPost = fileParams.entrySet().size() - 1;
            int index = 0;
            for (Map.Entry<String, FileParam> entry : fileParams.entrySet()) {
                FileParam param = entry.getValue();
                if (param.stream != null) {
                    boolean lastEntry = index == lastPost;

                    if (param.contentType != null) {
                        multipartEntity.addPart(entry.getKey(),
                                param.getFileName(), param.stream,
                                param.contentType, lastEntry);
                    } else {
                        multipartEntity.addPart(entry.getKey(),
                                param.getFileName(), param.stream, lastEntry);
                    }
                }

                index++;
            }

            entity = multipartEntity;

        } else {
            // Convert string params to entity
            try {
                // An empty string map still produces a form entity; only an
                // UnsupportedEncodingException leaves entity null.
                entity = new UrlEncodedFormEntity(toNameValuePairs(),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * Initialization maps
     */
    private void initMaps() {
        stringParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FileParam>();
    }

    /**
     * Converts String-String from map to BasicNameValuePair and returns them as
     * list
     *
     * @return Basic name-value pair list of parameters
     */
    protected List<BasicNameValuePair> toNameValuePairs() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        for (ConcurrentHashMap.Entry<String, String> entry : stringParams
                .entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        return params;
    }

    /**
     * Form-encodes in UTF-8, so a="x y" becomes "a=x+y"; an empty map gives an empty string.
     */
    public String toQueryString() {
        return URLEncodedUtils.format(toNameValuePairs(), "UTF-8");
    }

}
