package io.github.pelnelia.AWSCDKDynamoDBSeeder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import software.amazon.awscdk.core.App;
import software.amazon.awscdk.core.Construct;
import software.amazon.awscdk.core.Stack;
import software.amazon.awscdk.services.dynamodb.Attribute;
import software.amazon.awscdk.services.dynamodb.AttributeType;
import software.amazon.awscdk.services.dynamodb.Table;

class SeederTest {
    /** A Seeder subclass, as an app would write one, that uses the protected props accessors. */
    static final class ExposedSeeder extends Seeder {
        ExposedSeeder(final Construct scope, final String id, final Props props) {
            super(scope, id, props);
        }

        Props currentProps() {
            return getProps();
        }

        void replaceProps(final Props value) {
            setProps(value);
        }
    }

    private final App app = new App();
    private final Stack stack = new Stack(app, "TestStack");
    private final Table table = Table.Builder.create(stack, "Table")
            .partitionKey(Attribute.builder().name("id").type(AttributeType.STRING).build())
            .build();
    private final List<Item> twoItems = Arrays.asList(Item.builder().build(), Item.builder().build());

    private static void assertNullNamed(final String message, final Executable executable) {
        assertEquals(message, assertThrows(NullPointerException.class, executable).getMessage());
    }

    @Test
    void requiredValuesAreRejected() {
        assertNullNamed("setup is required", () -> Props.builder().table(table).build());
        assertNullNamed("table is required", () -> Props.builder().setup(twoItems).build());
        assertNullNamed("scope is required", () -> Seeder.Builder.create(null, "Seeder").table(table).setup(twoItems).build());
        assertNullNamed("id is required", () -> Seeder.Builder.create(stack, null).table(table).setup(twoItems).build());
        assertNullNamed("props is required", () -> new Seeder(stack, "Seeder", null));
        ExposedSeeder seeder = new ExposedSeeder(stack, "Seeder", Props.builder().table(table).setup(twoItems).build());
        assertNullNamed("props is required", () -> seeder.replaceProps(null));
    }

    @Test
    void subclassReadsAndReplacesItsProps() {
        ExposedSeeder seeder = new ExposedSeeder(stack, "Seeder",
                Props.builder().table(table).setup(twoItems).refreshOnUpdate(true).build());
        app.synth();

        Props props = seeder.currentProps();
        assertInstanceOf(Props.Jsii$Proxy.class, props);
        assertSame(table, props.getTable());
        assertEquals(true, props.getRefreshOnUpdate());
        assertEquals(2, props.getSetup().size());
        assertInstanceOf(Item.class, props.getSetup().get(0));

        seeder.replaceProps(Props.builder().table(table).setup(Collections.singletonList(Item.builder().build()))
                .teardown(Collections.singletonList(ItemKey.builder().build())).refreshOnUpdate(false).build());
        Props replaced = seeder.currentProps();
        assertEquals(false, replaced.getRefreshOnUpdate());
        assertEquals(1, replaced.getSetup().size());
        assertInstanceOf(ItemKey.class, replaced.getTeardown().get(0));
    }

    @Test
    void moduleResolvesItsTypesAndRejectsAnUnknownOne() throws ClassNotFoundException {
        $Module module = new $Module();
        assertSame(Seeder.class, module.resolveClass("aws-cdk-dynamodb-seeder.Seeder"));
        assertSame(Props.class, module.resolveClass("aws-cdk-dynamodb-seeder.Props"));
        assertSame(Item.class, module.resolveClass("aws-cdk-dynamodb-seeder.Item"));
        assertSame(ItemKey.class, module.resolveClass("aws-cdk-dynamodb-seeder.ItemKey"));
        assertThrows(ClassNotFoundException.class, () -> module.resolveClass("aws-cdk-dynamodb-seeder.Unknown"));
    }
}
