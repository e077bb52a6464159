package branobex.identitynow.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/* 

  Utility class for building attributes using the
  GSON Java library

  Parameters:            
  String name
  String type
  String schema
  String description

  Implementation:

  import branobex.identitynow.utils.AttributesBuilder;

  JsonObject jsonObject = AttributesBuilder.buildSchemaAttributes(param1, param2, param3, param4);
  
*/

public class AttributesBuilder {


    private static Gson gson = new GsonBuilder().serializeNulls().create();    //  Include all nulls in serialization

    /**
     * Field names become the JSON keys, so renaming a field changes the output; all seven keys are
     * always present.
     */
    private static class SchemaAttributes {
        String name;
        String type;
        String schema;
        String description;

        boolean multi;
        boolean entitlement;
        boolean group;

        private SchemaAttributes(String name, String type, String schema, String description) {
            this.name           = name;
            this.type           = type;
            this.schema         = schema;
            this.description    = description;
            // The multi, entitlement and group flags are fixed to false here, since no parameter
            // sets them.
            this.multi          = false;
            this.entitlement    = false;
            this.group          = false;
        }
    }
  
    /**
     * A null argument yields a key with a JSON null value, not a missing key, because the builder
     * serializes nulls.
     */
    public static JsonObject buildSchemaAttributes(String name, String type, String schema, String description) {
        SchemaAttributes attributes = new SchemaAttributes(name, type, schema, description);

        // The cast holds because a non-null object always serializes to a JSON object tree.
        return (JsonObject) gson.toJsonTree(attributes);
    }

}
