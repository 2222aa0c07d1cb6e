/*
 * Holds the connection details a client needs for a remote-assist session: a JWT, session id and
 * URL for a data socket; an API key, client token, optional proxy URL and session id for the
 * openTok connection; and the overall sessionId. Each field maps through @SerializedName to a JSON
 * key, so the object is built either from a response body or through the constructor. Seven of the
 * eight values are marked @NonNull, though nothing here checks them; only the proxy URL is openly
 * optional. equals, hashCode and toString all cover all eight fields.
 */
package com.privario.atlas.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OpenTok session details required for clients to connect to session.
 */
public class RemoteAssistSessionResponse_1_1 implements Serializable {

    /**
     * Changing this value makes streams serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5L;

    @SerializedName("dataSocketJwt")
    private String mDataSocketJwt = null;

    @SerializedName("dataSocketSessionId")
    private String mDataSocketSessionId = null;

    /**
     * The JSON key is spelled dataSocketURL while the field and accessors use Url; editing the
     * annotation changes which key is read and written.
     */
    @SerializedName("dataSocketURL")
    private String mDataSocketUrl = null;

    @SerializedName("openTokApiKey")
    private String mOpenTokApiKey = null;

    @SerializedName("openTokClientToken")
    private String mOpenTokClientToken = null;

    @SerializedName("openTokProxyUrl")
    private String mOpenTokProxyUrl = null;

    @SerializedName("openTokSessionId")
    private String mOpenTokSessionId = null;

    @SerializedName("sessionId")
    private String mSessionId = null;

    /**
     * Parameters follow the field declaration order; because all eight are Strings, swapping two
     * still compiles, so match arguments to names when calling.
     */
    public RemoteAssistSessionResponse_1_1(
            @NonNull String dataSocketJwt
            
            ,@NonNull String dataSocketSessionId
            
            ,@NonNull String dataSocketUrl
            
            ,@NonNull String openTokApiKey
            
            ,@NonNull String openTokClientToken
            
            ,String openTokProxyUrl
            
            ,@NonNull String openTokSessionId
            
            ,@NonNull String sessionId
            
            ) {
        // Values are stored as given with no null or format check, including the seven @NonNull
        // parameters.
        this.mDataSocketJwt = dataSocketJwt;
        this.mDataSocketSessionId = dataSocketSessionId;
        this.mDataSocketUrl = dataSocketUrl;
        this.mOpenTokApiKey = openTokApiKey;
        this.mOpenTokClientToken = openTokClientToken;
        this.mOpenTokProxyUrl = openTokProxyUrl;
        this.mOpenTokSessionId = openTokSessionId;
        this.mSessionId = sessionId;
        
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RemoteAssistSessionResponse_1_1 remoteAssistSessionResponse = (RemoteAssistSessionResponse_1_1) o;
        // Compares all eight fields null-safely in declaration order, and && stops at the first
        // mismatch; two nulls count as equal.
        return (this.mDataSocketJwt == null ? remoteAssistSessionResponse.mDataSocketJwt == null : this.mDataSocketJwt.equals(remoteAssistSessionResponse.mDataSocketJwt)) &&(this.mDataSocketSessionId == null ? remoteAssistSessionResponse.mDataSocketSessionId == null : this.mDataSocketSessionId.equals(remoteAssistSessionResponse.mDataSocketSessionId)) &&(this.mDataSocketUrl == null ? remoteAssistSessionResponse.mDataSocketUrl == null : this.mDataSocketUrl.equals(remoteAssistSessionResponse.mDataSocketUrl)) &&(this.mOpenTokApiKey == null ? remoteAssistSessionResponse.mOpenTokApiKey == null : this.mOpenTokApiKey.equals(remoteAssistSessionResponse.mOpenTokApiKey)) &&(this.mOpenTokClientToken == null ? remoteAssistSessionResponse.mOpenTokClientToken == null : this.mOpenTokClientToken.equals(remoteAssistSessionResponse.mOpenTokClientToken)) &&(this.mOpenTokProxyUrl == null ? remoteAssistSessionResponse.mOpenTokProxyUrl == null : this.mOpenTokProxyUrl.equals(remoteAssistSessionResponse.mOpenTokProxyUrl)) &&(this.mOpenTokSessionId == null ? remoteAssistSessionResponse.mOpenTokSessionId == null : this.mOpenTokSessionId.equals(remoteAssistSessionResponse.mOpenTokSessionId)) &&(this.mSessionId == null ? remoteAssistSessionResponse.mSessionId == null : this.mSessionId.equals(remoteAssistSessionResponse.mSessionId)) ;
    }

    /**
     * Get dataSocketJwt String
     * @return dataSocketJwt
     */
    @NonNull
    public String getDataSocketJwt() {
        return mDataSocketJwt;
    }

    /**
     * Get dataSocketSessionId String
     * @return dataSocketSessionId
     */
    @NonNull
    public String getDataSocketSessionId() {
        return mDataSocketSessionId;
    }

    /**
     * Get dataSocketUrl String
     * @return dataSocketUrl
     */
    @NonNull
    public String getDataSocketUrl() {
        return mDataSocketUrl;
    }

    /**
     * Get openTokApiKey String
     * @return openTokApiKey
     */
    @NonNull
    public String getOpenTokApiKey() {
        return mOpenTokApiKey;
    }

    /**
     * Get openTokClientToken String
     * @return openTokClientToken
     */
    @NonNull
    public String getOpenTokClientToken() {
        return mOpenTokClientToken;
    }

    /**
     * Get openTokProxyUrl String
     * @return openTokProxyUrl
     */
    public String getOpenTokProxyUrl() {
        // May return null, so check before using it as a URL.
        return mOpenTokProxyUrl;
    }

    /**
     * Get openTokSessionId String
     * @return openTokSessionId
     */
    @NonNull
    public String getOpenTokSessionId() {
        return mOpenTokSessionId;
    }

    /**
     * Get sessionId String
     * @return sessionId
     */
    @NonNull
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the field's String hash, or 0 for null, in int
        // arithmetic that wraps on overflow; with only the first field set to hash h, one step
        // gives 527 + h, and seven more multiplications follow.
        int hashCode = 17;
        hashCode = 31 * hashCode + (mDataSocketJwt == null ? 0 : mDataSocketJwt.hashCode());
        hashCode = 31 * hashCode + (mDataSocketSessionId == null ? 0 : mDataSocketSessionId.hashCode());
        hashCode = 31 * hashCode + (mDataSocketUrl == null ? 0 : mDataSocketUrl.hashCode());
        hashCode = 31 * hashCode + (mOpenTokApiKey == null ? 0 : mOpenTokApiKey.hashCode());
        hashCode = 31 * hashCode + (mOpenTokClientToken == null ? 0 : mOpenTokClientToken.hashCode());
        hashCode = 31 * hashCode + (mOpenTokProxyUrl == null ? 0 : mOpenTokProxyUrl.hashCode());
        hashCode = 31 * hashCode + (mOpenTokSessionId == null ? 0 : mOpenTokSessionId.hashCode());
        hashCode = 31 * hashCode + (mSessionId == null ? 0 : mSessionId.hashCode());
        return hashCode;
    }

    /**
     * Set dataSocketJwt String
     * @param dataSocketJwt Jwt for websocket connectivity
     */
    public void setDataSocketJwt(@NonNull String dataSocketJwt) {
        
        
        this.mDataSocketJwt = dataSocketJwt;
    }

    /**
     * Set dataSocketSessionId String
     * @param dataSocketSessionId DataSocket session id
     */
    public void setDataSocketSessionId(@NonNull String dataSocketSessionId) {
        
        
        this.mDataSocketSessionId = dataSocketSessionId;
    }

    /**
     * Set dataSocketUrl String
     * @param dataSocketUrl URL for websocket connectivity
     */
    public void setDataSocketUrl(@NonNull String dataSocketUrl) {
        
        
        this.mDataSocketUrl = dataSocketUrl;
    }

    /**
     * Set openTokApiKey String
     * @param openTokApiKey API key for OpenTok
     */
    public void setOpenTokApiKey(@NonNull String openTokApiKey) {
        
        
        this.mOpenTokApiKey = openTokApiKey;
    }

    /**
     * Set openTokClientToken String
     * @param openTokClientToken Authentication token
     */
    public void setOpenTokClientToken(@NonNull String openTokClientToken) {
        
        
        this.mOpenTokClientToken = openTokClientToken;
    }

    /**
     * Set openTokProxyUrl String
     * @param openTokProxyUrl URL for OpenTok proxy
     */
    public void setOpenTokProxyUrl(String openTokProxyUrl) {
        
        
        // Accepts null, in line with the optional proxy URL.
        this.mOpenTokProxyUrl = openTokProxyUrl;
    }

    /**
     * Set openTokSessionId String
     * @param openTokSessionId OpenTok session id
     */
    public void setOpenTokSessionId(@NonNull String openTokSessionId) {
        
        
        this.mOpenTokSessionId = openTokSessionId;
    }

    /**
     * Set sessionId String
     * @param sessionId User session id
     */
    public void setSessionId(@NonNull String sessionId) {
        
        
        // Setters store values as given, so an object can be changed after it is placed in a
        // hash-based collection, which alters its hashCode there.
        this.mSessionId = sessionId;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        // Writes every field on its own line, with null fields printed as the text null.
        builder.append("class  {\n");
        
        builder.append("  mDataSocketJwt: ").append(mDataSocketJwt).append("\n");
        builder.append("  mDataSocketSessionId: ").append(mDataSocketSessionId).append("\n");
        builder.append("  mDataSocketUrl: ").append(mDataSocketUrl).append("\n");
        builder.append("  mOpenTokApiKey: ").append(mOpenTokApiKey).append("\n");
        builder.append("  mOpenTokClientToken: ").append(mOpenTokClientToken).append("\n");
        builder.append("  mOpenTokProxyUrl: ").append(mOpenTokProxyUrl).append("\n");
        builder.append("  mOpenTokSessionId: ").append(mOpenTokSessionId).append("\n");
        builder.append("  mSessionId: ").append(mSessionId).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
