package io.github.pelnelia.AWSCDKDynamoDBSeeder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.amazon.jsii.Jsii;
import software.amazon.jsii.JsiiObject;
import software.amazon.jsii.JsiiObjectMapper;
import software.amazon.jsii.JsiiObjectRef;
import software.amazon.jsii.JsiiSerializable;
import software.amazon.jsii.NativeType;

/**
 * Properties for {@link Seeder}.
 */
@Jsii(module = $Module.class, fqn = "aws-cdk-dynamodb-seeder.Props")
@Jsii.Proxy(Props.Jsii$Proxy.class)
public interface Props extends JsiiSerializable {

    /**
     * The List of {@link Item}s to insert into the DynamoDB table when the stack is created.
     */
    @NotNull java.util.List<Item> getSetup();

    /**
     * The DynamoDB table to insert records into.
     */
    @NotNull software.amazon.awscdk.services.dynamodb.Table getTable();

    /**
     * Whether or not creating an updated {@link Seeder} should re-run the seeding setup process.
     */
    @Nullable default java.lang.Boolean getRefreshOnUpdate() {
        // Null means the flag was never set, and then $jsii$toJson leaves the key out instead of
        // sending false.
        return null;
    }

    /**
     * The List of {@link ItemKey}s to remove from the DynamoDB table when the stack is destroyed.
     * <p>
     * @default none
     */
    @Nullable default java.util.List<ItemKey> getTeardown() {
        // Null means no teardown list was given, and then $jsii$toJson leaves the key out.
        return null;
    }

    /**
     * @return a {@link Builder} of {@link Props}
     */
    static Builder builder() {
        return new Builder();
    }

    /**
     * A builder for {@link Props}
     */
    final class Builder implements software.amazon.jsii.Builder<Props> {
        private java.util.List<Item> setup;
        private software.amazon.awscdk.services.dynamodb.Table table;
        private java.lang.Boolean refreshOnUpdate;
        private java.util.List<ItemKey> teardown;

        /**
         * Sets the value of {@link Props#getSetup}
         * @param setup the value to be set. This parameter is required.
         * @return {@code this}
         */
        public Builder setup(java.util.List<Item> setup) {
            // Setters never check their values; required values are checked only when build
            // constructs the proxy.
            this.setup = setup;
            return this;
        }

        /**
         * Sets the value of {@link Props#getTable}
         * @param table the value to be set. This parameter is required.
         * @return {@code this}
         */
        public Builder table(software.amazon.awscdk.services.dynamodb.Table table) {
            this.table = table;
            return this;
        }

        /**
         * Sets the value of {@link Props#getRefreshOnUpdate}
         * @param refreshOnUpdate the value to be set.
         * @return {@code this}
         */
        public Builder refreshOnUpdate(java.lang.Boolean refreshOnUpdate) {
            this.refreshOnUpdate = refreshOnUpdate;
            return this;
        }

        /**
         * Sets the value of {@link Props#getTeardown}
         * @param teardown the value to be set.
         * @return {@code this}
         */
        public Builder teardown(java.util.List<ItemKey> teardown) {
            this.teardown = teardown;
            return this;
        }

        @Override
        public Props build() {
            // Throws NullPointerException when setup or table is unset. refreshOnUpdate and
            // teardown may stay null.
            return new Jsii$Proxy(setup, table, refreshOnUpdate, teardown);
        }
    }

    /**
     * An implementation for {@link Props}
     */
    final class Jsii$Proxy extends JsiiObject implements Props {
        private final java.util.List<Item> setup;
        private final software.amazon.awscdk.services.dynamodb.Table table;
        private final java.lang.Boolean refreshOnUpdate;
        private final java.util.List<ItemKey> teardown;

        /**
         * Constructor that initializes the object based on a reference to an existing jsii object.
         */
        protected Jsii$Proxy(final JsiiObjectRef objRef) {
            super(objRef);
            // Values are read from the jsii object once, here, and stay fixed because the fields
            // are final.
            this.setup = this.jsiiGet("setup", NativeType.listOf(NativeType.forClass(Item.class)));
            this.table = this.jsiiGet("table", software.amazon.awscdk.services.dynamodb.Table.class);
            this.refreshOnUpdate = this.jsiiGet("refreshOnUpdate", java.lang.Boolean.class);
            this.teardown = this.jsiiGet("teardown", NativeType.listOf(NativeType.forClass(ItemKey.class)));
        }

        /**
         * Constructor that initializes the object based on literal property values passed by the {@link Builder}.
         */
        private Jsii$Proxy(final java.util.List<Item> setup, final software.amazon.awscdk.services.dynamodb.Table table, final java.lang.Boolean refreshOnUpdate, final java.util.List<ItemKey> teardown) {
            super(JsiiObject.InitializationMode.JSII);
            // requireNonNull returns its argument, so the caller's list is stored as given and
            // later changes to it are visible through getSetup.
            this.setup = java.util.Objects.requireNonNull(setup, "setup is required");
            this.table = java.util.Objects.requireNonNull(table, "table is required");
            this.refreshOnUpdate = refreshOnUpdate;
            this.teardown = teardown;
        }

        @Override
        public java.util.List<Item> getSetup() {
            return this.setup;
        }

        @Override
        public software.amazon.awscdk.services.dynamodb.Table getTable() {
            return this.table;
        }

        @Override
        public java.lang.Boolean getRefreshOnUpdate() {
            return this.refreshOnUpdate;
        }

        @Override
        public java.util.List<ItemKey> getTeardown() {
            return this.teardown;
        }

        @Override
        public com.fasterxml.jackson.databind.JsonNode $jsii$toJson() {
            ObjectMapper om = JsiiObjectMapper.INSTANCE;
            final ObjectNode data = JsonNodeFactory.instance.objectNode();
            // setup and table are always written. The optional keys below are written only when
            // non-null, so an unset value and null look the same to the jsii side.
            data.set("setup", om.valueToTree(this.getSetup()));
            data.set("table", om.valueToTree(this.getTable()));
            if (this.getRefreshOnUpdate() != null) {
                data.set("refreshOnUpdate", om.valueToTree(this.getRefreshOnUpdate()));
            }
            if (this.getTeardown() != null) {
                data.set("teardown", om.valueToTree(this.getTeardown()));
            }
            final ObjectNode struct = JsonNodeFactory.instance.objectNode();
            struct.set("fqn", om.valueToTree("aws-cdk-dynamodb-seeder.Props"));
            struct.set("data", data);
            final ObjectNode obj = JsonNodeFactory.instance.objectNode();
            obj.set("$jsii.struct", struct);
            return obj;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Comparing getClass means only another Jsii$Proxy can be equal; any other Props
            // implementation never is.
            if (o == null || getClass() != o.getClass()) return false;

            final Jsii$Proxy that = (Jsii$Proxy) o;

            // setup and table are compared without null checks; the builder constructor guarantees
            // they are non-null.
            if (!setup.equals(that.setup)) return false;
            if (!table.equals(that.table)) return false;
            if (this.refreshOnUpdate != null ? !this.refreshOnUpdate.equals(that.refreshOnUpdate) : that.refreshOnUpdate != null) return false;
            return this.teardown != null ? this.teardown.equals(that.teardown) : that.teardown == null;
        }

        @Override
        public int hashCode() {
            // Combines fields in the same order as equals, with a null contributing 0. For
            // example, setup hash 1, table hash 2 and both optionals null gives
            // ((1*31+2)*31+0)*31+0 = 31713.
            int result = this.setup.hashCode();
            result = 31 * result + (this.table.hashCode());
            result = 31 * result + (this.refreshOnUpdate != null ? this.refreshOnUpdate.hashCode() : 0);
            result = 31 * result + (this.teardown != null ? this.teardown.hashCode() : 0);
            return result;
        }
    }

}
