package io.github.pelnelia.AWSCDKDynamoDBSeeder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import software.amazon.jsii.Jsii;
import software.amazon.jsii.JsiiObject;
import software.amazon.jsii.JsiiObjectMapper;
import software.amazon.jsii.JsiiObjectRef;
import software.amazon.jsii.JsiiSerializable;

/**
 * An interface for a DynamoDB table record item.
 */
@Jsii(module = $Module.class, fqn = "aws-cdk-dynamodb-seeder.Item")
@Jsii.Proxy(Item.Jsii$Proxy.class)
public interface Item extends JsiiSerializable {

    /**
     * @return a {@link Builder} of {@link Item}
     */
    static Builder builder() {
        return new Builder();
    }

    /**
     * A builder for {@link Item}
     */
    final class Builder implements software.amazon.jsii.Builder<Item> {
        @Override
        public Item build() {
            // The builder holds no fields, so every Item built is an empty struct with no
            // properties.
            return new Jsii$Proxy();
        }
    }

    /**
     * An implementation for {@link Item}
     */
    final class Jsii$Proxy extends JsiiObject implements Item {
        /**
         * Constructor that initializes the object based on a reference to an existing jsii object.
         */
        protected Jsii$Proxy(final JsiiObjectRef objRef) {
            super(objRef);
        }

        /**
         * Constructor used by the {@link Builder}.
         */
        private Jsii$Proxy() {
            // Runs in JSII mode, unlike the objRef constructor, which wraps an object that already
            // exists on the jsii side.
            super(JsiiObject.InitializationMode.JSII);
        }

        @Override
        public com.fasterxml.jackson.databind.JsonNode $jsii$toJson() {
            // The shape is {"$jsii.struct": {"fqn": "aws-cdk-dynamodb-seeder.Item", "data": {}}}.
            // Data is always empty because Item declares no properties, and the fqn must match the
            // @Jsii annotation.
            ObjectMapper om = JsiiObjectMapper.INSTANCE;
            final ObjectNode data = JsonNodeFactory.instance.objectNode();
            final ObjectNode struct = JsonNodeFactory.instance.objectNode();
            struct.set("fqn", om.valueToTree("aws-cdk-dynamodb-seeder.Item"));
            struct.set("data", data);
            final ObjectNode obj = JsonNodeFactory.instance.objectNode();
            obj.set("$jsii.struct", struct);
            return obj;
        }
    }

}
