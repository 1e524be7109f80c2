// Stand-in for the Baidu map SDK's SearchResult (a map service, not served by any registry): the
// error state of a search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR
    }
}
