/* Stand-in for the Adobe Mobile SDK's (edgeidentity) AuthenticatedState. */
package com.adobe.marketing.mobile.edge.identity;

public enum AuthenticatedState {
    AUTHENTICATED
}
