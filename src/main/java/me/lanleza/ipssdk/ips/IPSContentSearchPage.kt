package me.lanleza.ipssdk.ips

/** The next page of a content search: the building, filter and page size asked for, and the server's key of that page. */
data class IPSContentSearchPage(val buildingId: String, val filter: String, val pageSize: Int, val nextKey: String)
