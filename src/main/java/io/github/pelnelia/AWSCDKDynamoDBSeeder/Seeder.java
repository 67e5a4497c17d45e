package io.github.pelnelia.AWSCDKDynamoDBSeeder;

import org.jetbrains.annotations.NotNull;

import software.amazon.jsii.Jsii;

/**
 * The DynamoDB table Seeder construct.
 */
@Jsii(module = $Module.class, fqn = "aws-cdk-dynamodb-seeder.Seeder")
public class Seeder extends software.amazon.awscdk.core.Construct {

    /**
     * Wraps a construct that already exists on the jsii side; no new object is created.
     */
    protected Seeder(final software.amazon.jsii.JsiiObjectRef objRef) {
        super(objRef);
    }

    /**
     * Lets subclasses choose the initialization mode without creating the jsii object here.
     */
    protected Seeder(final software.amazon.jsii.JsiiObject.InitializationMode initializationMode) {
        super(initializationMode);
    }

    /**
     * Creates a new construct node.
     *
     * @param scope The scope in which to define this construct.
     * @param id The scoped construct ID. Must be unique amongst siblings.
     * @param props Initialization props.
     */
    public Seeder(final @NotNull software.amazon.awscdk.core.Construct scope, final @NotNull String id, final @NotNull Props props) {
        // The super call only prepares the proxy. createNewObject then creates the jsii-side
        // construct, with the arguments in constructor order: scope, id, props. A null argument
        // throws before that call is made.
        super(software.amazon.jsii.JsiiObject.InitializationMode.JSII);
        software.amazon.jsii.JsiiEngine.getInstance().createNewObject(this, new Object[] { java.util.Objects.requireNonNull(scope, "scope is required"), java.util.Objects.requireNonNull(id, "id is required"), java.util.Objects.requireNonNull(props, "props is required") });
    }

    protected @NotNull Props getProps() {
        // Read from the jsii object on every call; no local copy is kept.
        return this.jsiiGet("props", Props.class);
    }

    protected void setProps(final @NotNull Props value) {
        // Null is rejected before the value is sent to the jsii side.
        this.jsiiSet("props", java.util.Objects.requireNonNull(value, "props is required"));
    }

    public static final class Builder implements software.amazon.jsii.Builder<Seeder> {
        private final software.amazon.awscdk.core.Construct scope;
        private final java.lang.String id;
        private final Props.Builder props;

        /**
         * Creates a new construct node.
         *
         * @param scope The scope in which to define this construct. This parameter is required.
         * @param id The scoped construct ID. Must be unique amongst siblings. This parameter is required.
         */
        public static Builder create(software.amazon.awscdk.core.Construct scope, java.lang.String id) {
            return new Builder(scope, id);
        }

        private Builder(software.amazon.awscdk.core.Construct scope, java.lang.String id) {
            // scope and id are not checked here; a null fails later in the Seeder constructor.
            this.scope = scope;
            this.id = id;
            // Props are collected in a Props.Builder and built only in build, so a missing setup
            // or table fails there, not in the setters.
            this.props = new io.github.pelnelia.AWSCDKDynamoDBSeeder.Props.Builder();
        }

        /**
         * Sets the value of {@link Props#getSetup}
         * @param setup the value to be set. This parameter is required.
         * @return {@code this}
         */
        public Builder setup(java.util.List<Item> setup) {
            this.props.setup(setup);
            return this;
        }

        /**
         * Sets the value of {@link Props#getTable}
         * @param table the value to be set. This parameter is required.
         * @return {@code this}
         */
        public Builder table(software.amazon.awscdk.services.dynamodb.Table table) {
            this.props.table(table);
            return this;
        }

        /**
         * Sets the value of {@link Props#getRefreshOnUpdate}
         * @param refreshOnUpdate the value to be set.
         * @return {@code this}
         */
        public Builder refreshOnUpdate(java.lang.Boolean refreshOnUpdate) {
            this.props.refreshOnUpdate(refreshOnUpdate);
            return this;
        }

        /**
         * Sets the value of {@link Props#getTeardown}
         * @param teardown the value to be set.
         * @return {@code this}
         */
        public Builder teardown(java.util.List<ItemKey> teardown) {
            this.props.teardown(teardown);
            return this;
        }

        /**
         * Builds the configured instance.
         * @return a new instance of {@link Seeder}
         * @throws NullPointerException if any required attribute was not provided
         */
        @Override
        public Seeder build() {
            // Each call builds fresh Props from the current builder state and creates a new
            // Seeder, always with the same scope and id.
            return new Seeder(this.scope, this.id, this.props.build());
        }
    }
}
