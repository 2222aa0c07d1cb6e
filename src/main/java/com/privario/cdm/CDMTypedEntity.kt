package com.privario.cdm

open class CDMTypedEntity : CDMEntity() {

   open val schema: CDMSchemaFor<CDMTypedEntity> = SCHEMA

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Exact class match, so instances of different subclasses are never equal.
      if (javaClass != other?.javaClass) return false

      other as CDMTypedEntity

      if (schema != other.schema) return false

      return true
   }

   override fun hashCode(): Int {
      // Built only from schema, the one field equals compares.
      var result = schema.hashCode()
      return result
   }

   override fun toJson(): Map<String, Any?> {
      val _this_ = this
      return mutableMapOf<String, Any?>().apply {
         put(Key.SCHEMA, _this_.schema.toJson())
      }
   }

   object Key {
      const val SCHEMA = "schema"
   }

   companion object {
      private const val serialVersionUID: Long = 1

      val SCHEMA: CDMSchemaFor<CDMTypedEntity> =
         CDMSchemaFor("Privario", "Typed Entity", "1.0")
   }

   /**
    * Java serialisation replaces this object with a CDMSerialised of its JSON text and type name.
    */
   override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMTypedEntity")
}
