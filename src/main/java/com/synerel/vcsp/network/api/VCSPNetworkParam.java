/*
 * Mutable holder for one HTTP request's settings and, after execution, its response, with a
 * Builder that collects the inputs. The Builder-taking constructor copies the builder's field
 * references, not map contents, so the param and builder share the same collections.
 * smartRouteHost and networkResponse are not set by that constructor and start null. Public fields
 * stay writable after construction, which the service relies on when it forces isPost.
 */
package com.synerel.vcsp.network.api;

import com.synerel.vcsp.network.plugin.VCSPNetworkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class VCSPNetworkParam {
    public String url;
    public TreeMap<String, String> pairs;
    public int retry;
    public int timeOut;
    public Map<String, String> headers;
    public boolean isPost;
    public TreeMap<String, String> bodyDataMap;
    public boolean isZipBodyDataMap;
    public TreeMap<String, String> commonMap;
    public TreeMap<String, Object> bodyFileMap;
    public TreeMap<String, String> eDataMap;
    public ArrayList<String> domain;
    /**
     * smart rout domain
     */
    public String smartRouteHost;
    /**
     * network response
     */
    public VCSPNetworkResponse networkResponse;

    /**
     * Leaves every field null, zero or false, unlike the Builder path, which supplies empty
     * collections and -1 for retry and timeOut.
     */
    public VCSPNetworkParam() {

    }

    public VCSPNetworkParam(VCSPNetworkParam.Builder builder) {
        this.url = builder.url;
        this.retry = builder.retry;
        this.timeOut = builder.timeOut;
        this.headers = builder.headers;
        this.isPost = builder.isPost;
        this.bodyDataMap = builder.bodyDataMap;
        this.isZipBodyDataMap = builder.isZipBodyDataMap;
        this.commonMap = builder.commonMap;
        this.bodyFileMap = builder.bodyFileMap;
        this.domain = builder.domain;
        this.pairs = builder.pairs;
        this.eDataMap = builder.eDataMap;
    }


    public static class Builder {

        private String url;
        /**
         * These -1 defaults pass through unchanged when the caller sets nothing;
         * VCSPDefaultNetworkParam overrides them with 1 and 10000.
         */
        private int retry = -1;
        private int timeOut = -1;
        private Map<String, String> headers = new HashMap<>();
        private TreeMap<String, String> pairs = new TreeMap<>();
        private boolean isPost = false;
        private TreeMap<String, String> bodyDataMap = new TreeMap<>();
        private boolean isZipBodyDataMap = false;
        private TreeMap<String, String> commonMap = new TreeMap<>();
        private TreeMap<String, Object> bodyFileMap = new TreeMap<>();
        private TreeMap<String, String> eDataMap = new TreeMap<>();
        private ArrayList<String> domain = new ArrayList<>();

        public Builder isPost(boolean isPost) {
            this.isPost = isPost;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder retry(int retry) {
            this.retry = retry;
            return this;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        /**
         * Merges into the builder's own map, so repeated calls accumulate and a repeated key keeps
         * the last value; null is ignored. Both pairs overloads work the same way.
         */
        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder headers(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public Builder pairs(TreeMap<String, String> pairs) {
            if (pairs != null) {
                this.pairs.putAll(pairs);
            }
            return this;
        }

        public Builder pairs(String key, String value) {
            this.pairs.put(key, value);
            return this;
        }

        /**
         * Unlike headers and pairs, this replaces the builder's map with the caller's instance
         * instead of copying it, so later changes to that map show in the built param. A null
         * argument keeps the current map. commonMap, bodyFileMap, eDataMap and domain behave the
         * same way.
         */
        public Builder bodyDataMap(TreeMap<String, String> bodyDataMap) {
            if (bodyDataMap != null) {
                this.bodyDataMap = bodyDataMap;
            }
            return this;
        }

        public Builder isZipBodyDataMap(boolean isZipBodyDataMap) {
            this.isZipBodyDataMap = isZipBodyDataMap;
            return this;
        }

        public Builder commonMap(TreeMap<String, String> commonMap) {
            if (commonMap != null) {
                this.commonMap = commonMap;
            }
            return this;
        }

        public Builder bodyFileMap(TreeMap<String, Object> bodyFileMap) {
            if (bodyFileMap != null) {
                this.bodyFileMap = bodyFileMap;
            }
            return this;
        }

        public Builder eDataMap(TreeMap<String, String> eDataMap) {
            if (eDataMap != null) {
                this.eDataMap = eDataMap;
            }
            return this;
        }

        public Builder domain(ArrayList<String> domain) {
            if (domain != null) {
                this.domain = domain;
            }
            return this;
        }

        /**
         * Each call creates a new param but reuses the builder's collections, so params built from
         * one builder share them.
         */
        public VCSPNetworkParam build() {
            return new VCSPNetworkParam(this);
        }

    }
}
