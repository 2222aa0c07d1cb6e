/*
 * Carries the clinic and recipient identifiers of a clinic-association request as a serializable
 * value, with @SerializedName mapping each field to the JSON keys clinicId and recipientId.
 * Equality and the hash both use exactly these two fields and treat nulls alike, so two requests
 * naming the same pair match in sets and as map keys.
 */
package com.privario.atlas.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request to associate a clinic to a registered recipient.
 */
public class AtlasRegistrationRecipientClinicAssociationRequest_1_0 implements Serializable {

    /**
     * Changing this value makes streams serialized with the old value fail to deserialize into
     * this class.
     */
    private static final long serialVersionUID = 5L;

    @SerializedName("clinicId")
    private String mClinicId = null;

    @SerializedName("recipientId")
    private String mRecipientId = null;

    public AtlasRegistrationRecipientClinicAssociationRequest_1_0(
            @NonNull String clinicId
            
            ,@NonNull String recipientId
            
            ) {
        // @NonNull is only an annotation and nothing here checks it, so a null argument is stored
        // as is; equals, hashCode and toString all handle a null field.
        this.mClinicId = clinicId;
        this.mRecipientId = recipientId;
        
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AtlasRegistrationRecipientClinicAssociationRequest_1_0 atlasRegistrationRecipientClinicAssociationRequest = (AtlasRegistrationRecipientClinicAssociationRequest_1_0) o;
        // Each field is compared null-safely: two nulls match, while a null and a non-null never
        // do.
        return (this.mClinicId == null ? atlasRegistrationRecipientClinicAssociationRequest.mClinicId == null : this.mClinicId.equals(atlasRegistrationRecipientClinicAssociationRequest.mClinicId)) &&(this.mRecipientId == null ? atlasRegistrationRecipientClinicAssociationRequest.mRecipientId == null : this.mRecipientId.equals(atlasRegistrationRecipientClinicAssociationRequest.mRecipientId)) ;
    }

    /**
     * Get clinicId String
     * @return clinicId
     */
    @NonNull
    public String getClinicId() {
        return mClinicId;
    }

    /**
     * Get recipientId String
     * @return recipientId
     */
    @NonNull
    public String getRecipientId() {
        return mRecipientId;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 31 * (31 * 17 + 0) + 0 = 16337; any set field adds
        // its String hash at its step instead of 0.
        int hashCode = 17;
        hashCode = 31 * hashCode + (mClinicId == null ? 0 : mClinicId.hashCode());
        hashCode = 31 * hashCode + (mRecipientId == null ? 0 : mRecipientId.hashCode());
        return hashCode;
    }

    /**
     * Set clinicId String
     * @param clinicId The identifier of a clinic
     */
    public void setClinicId(@NonNull String clinicId) {
        
        
        this.mClinicId = clinicId;
    }

    /**
     * Set recipientId String
     * @param recipientId The identifier of a recipient
     */
    public void setRecipientId(@NonNull String recipientId) {
        
        
        this.mRecipientId = recipientId;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        builder.append("class  {\n");
        
        builder.append("  mClinicId: ").append(mClinicId).append("\n");
        builder.append("  mRecipientId: ").append(mRecipientId).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
