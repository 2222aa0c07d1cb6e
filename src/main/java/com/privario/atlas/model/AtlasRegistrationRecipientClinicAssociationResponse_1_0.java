/*
 * Holds the single message string returned for a clinic-association request, serializable and
 * filled from JSON through the message key. Equality and hashing depend on that string alone.
 */
package com.privario.atlas.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response to a request to associate a clinic to recipient.
 */
public class AtlasRegistrationRecipientClinicAssociationResponse_1_0 implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 5L;

    @SerializedName("message")
    private String mMessage = null;

    public AtlasRegistrationRecipientClinicAssociationResponse_1_0(String message) {
        // Unlike the request, nothing here is marked @NonNull, so a null message is an expected
        // value.
        this.mMessage = message;
        
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AtlasRegistrationRecipientClinicAssociationResponse_1_0 atlasRegistrationRecipientClinicAssociationResponse = (AtlasRegistrationRecipientClinicAssociationResponse_1_0) o;
        // Two null messages are equal; a null and a non-null are not.
        return (this.mMessage == null ? atlasRegistrationRecipientClinicAssociationResponse.mMessage == null : this.mMessage.equals(atlasRegistrationRecipientClinicAssociationResponse.mMessage)) ;
    }

    /**
     * Get message String
     * @return message
     */
    public String getMessage() {
        return mMessage;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // A null message contributes 0, giving 31 * 17 = 527.
        hashCode = 31 * hashCode + (mMessage == null ? 0 : mMessage.hashCode());
        return hashCode;
    }

    /**
     * Set message String
     * @param message Response message
     */
    public void setMessage(String message) {
        
        
        this.mMessage = message;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        builder.append("class  {\n");
        
        // StringBuilder.append writes a null message as the text null.
        builder.append("  mMessage: ").append(mMessage).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
