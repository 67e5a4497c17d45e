/*
 * Tests the Seeder construct by synthesizing a stack that holds a string-keyed table and reading
 * the CloudFormation template through Jackson, checking the custom resource, handler function and
 * IAM policy it yields. Other tests check that each missing required value raises a
 * NullPointerException with a set message, that a subclass can read and swap its props through the
 * protected accessors, and that $Module maps four exported type names to classes. Helpers filter
 * template resources by type and logical-id prefix and require a single match.
 */
package io.github.pelnelia.AWSCDKDynamoDBSeeder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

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

    /**
     * JUnit makes a new instance per test method by default, so each test builds on its own app,
     * stack and table, and no test sees another's resources.
     */
    private final App app = new App();
    private final Stack stack = new Stack(app, "TestStack");
    private final Table table = Table.Builder.create(stack, "Table")
            .partitionKey(Attribute.builder().name("id").type(AttributeType.STRING).build())
            .build();
    private final List<Item> twoItems = Arrays.asList(Item.builder().build(), Item.builder().build());

    /**
     * Passes only when a NullPointerException is thrown and its message equals the given text
     * exactly.
     */
    private static void assertNullNamed(final String message, final Executable executable) {
        assertEquals(message, assertThrows(NullPointerException.class, executable).getMessage());
    }

    /** The resources of the synthesized stack of one type whose logical ids start with the prefix. */
    private Map<String, JsonNode> resources(final String type, final String prefix) {
        // Synthesizes again on each call and turns the template into a JsonNode tree so the tests
        // can address nested values by path.
        JsonNode template = new ObjectMapper().valueToTree(app.synth().getStackArtifact(stack.getArtifactId()).getTemplate());
        Map<String, JsonNode> found = new HashMap<>();
        template.get("Resources").fields().forEachRemaining(e -> {
            // An empty prefix matches every resource of the type; otherwise the logical id must
            // start with the prefix, as the ids of resources under the construct named Seeder do.
            if (e.getKey().startsWith(prefix) && e.getValue().get("Type").asText().equals(type)) {
                // Only the Properties object is kept, keyed by logical id.
                found.put(e.getKey(), e.getValue().get("Properties"));
            }
        });
        return found;
    }

    private static JsonNode only(final Map<String, JsonNode> resources) {
        // Lists the matched logical ids in the failure message unless exactly one resource
        // matched.
        assertEquals(1, resources.size(), resources.keySet().toString());
        return resources.values().iterator().next();
    }

    @Test
    void seederAddsTheResourcesThatSeedTheTable() throws Exception {
        // Seeder sets every option and Plain only table and setup, so the two custom resources
        // show passed values beside defaults.
        Seeder.Builder.create(stack, "Seeder").table(table).setup(twoItems)
                .teardown(Collections.singletonList(ItemKey.builder().build())).refreshOnUpdate(true).build();
        Seeder.Builder.create(stack, "Plain").table(table).setup(twoItems).build();
        // The first table logical id found is the one the seeder references are compared with
        // below.
        String tableId = resources("AWS::DynamoDB::Table", "").keySet().iterator().next();
        ObjectMapper json = new ObjectMapper();

        JsonNode seeding = only(resources("AWS::CloudFormation::CustomResource", "Seeder"));
        assertEquals(tableId, seeding.at("/TableName/Ref").asText());
        // Setup and Teardown are held as JSON strings and are parsed before counting, giving 2
        // items and 1 key.
        assertEquals(2, json.readTree(seeding.get("Setup").asText()).size());
        assertEquals(1, json.readTree(seeding.get("Teardown").asText()).size());
        assertTrue(seeding.get("RefreshOnUpdate").asBoolean());
        JsonNode plain = only(resources("AWS::CloudFormation::CustomResource", "Plain"));
        // Without teardown the property is the string of an empty JSON array, and without
        // refreshOnUpdate the flag reads as false.
        assertEquals("[]", plain.get("Teardown").asText());
        assertEquals(false, plain.get("RefreshOnUpdate").booleanValue());

        // The function whose logical id starts with SeederHandler must be unique and uses the
        // Node.js 12 runtime with index.handler as its entry point.
        JsonNode handler = only(resources("AWS::Lambda::Function", "SeederHandler"));
        assertEquals("nodejs12.x", handler.get("Runtime").asText());
        assertEquals("index.handler", handler.get("Handler").asText());
        // The role's logical id is read from the Fn::GetAtt on Role; the policy attached to that
        // role is then found among Seeder-prefixed policies, and get() throws if none matches.
        String role = handler.at("/Role/Fn::GetAtt/0").asText();
        JsonNode statement = resources("AWS::IAM::Policy", "Seeder").values().stream()
                .filter(policy -> policy.at("/Roles/0/Ref").asText().equals(role)).findFirst().get()
                .at("/PolicyDocument/Statement/0");
        assertTrue(statement.get("Action").toString().contains("dynamodb:PutItem"), statement.toString());
        // The grant's first resource is a Fn::GetAtt on the seeded table.
        assertEquals(tableId, statement.at("/Resource/0/Fn::GetAtt/0").asText());
    }

    @Test
    void requiredValuesAreRejected() {
        // Each required value is left out in turn, through Props.builder, Seeder.Builder, the
        // constructor and setProps.
        assertNullNamed("setup is required", () -> Props.builder().table(table).build());
        assertNullNamed("table is required", () -> Props.builder().setup(twoItems).build());
        assertNullNamed("scope is required", () -> Seeder.Builder.create(null, "Seeder").table(table).setup(twoItems).build());
        assertNullNamed("id is required", () -> Seeder.Builder.create(stack, null).table(table).setup(twoItems).build());
        assertNullNamed("props is required", () -> new Seeder(stack, "Seeder", null));
        ExposedSeeder seeder = new ExposedSeeder(stack, "Seeder", Props.builder().table(table).setup(twoItems).build());
        // setProps rejects null on an existing seeder with the same message as the constructor.
        assertNullNamed("props is required", () -> seeder.replaceProps(null));
    }

    @Test
    void subclassReadsAndReplacesItsProps() {
        ExposedSeeder seeder = new ExposedSeeder(stack, "Seeder",
                Props.builder().table(table).setup(twoItems).refreshOnUpdate(true).build());
        // Props are read after synthesis, so the accessors must still work once the app has been
        // synthesized.
        app.synth();

        Props props = seeder.currentProps();
        // The stored props come back as the jsii proxy type, while the table is the very instance
        // that was passed in.
        assertInstanceOf(Props.Jsii$Proxy.class, props);
        assertSame(table, props.getTable());
        assertEquals(true, props.getRefreshOnUpdate());
        assertEquals(2, props.getSetup().size());
        assertInstanceOf(Item.class, props.getSetup().get(0));

        // The replacement differs in setup size, teardown and refresh flag, so each getter below
        // shows which value is now held.
        seeder.replaceProps(Props.builder().table(table).setup(Collections.singletonList(Item.builder().build()))
                .teardown(Collections.singletonList(ItemKey.builder().build())).refreshOnUpdate(false).build());
        Props replaced = seeder.currentProps();
        assertEquals(false, replaced.getRefreshOnUpdate());
        assertEquals(1, replaced.getSetup().size());
        assertInstanceOf(ItemKey.class, replaced.getTeardown().get(0));
    }

    @Test
    void moduleResolvesItsTypesAndRejectsAnUnknownOne() throws ClassNotFoundException {
        // Names are module name, a dot, then type name; an unknown name throws
        // ClassNotFoundException.
        $Module module = new $Module();
        assertSame(Seeder.class, module.resolveClass("aws-cdk-dynamodb-seeder.Seeder"));
        assertSame(Props.class, module.resolveClass("aws-cdk-dynamodb-seeder.Props"));
        assertSame(Item.class, module.resolveClass("aws-cdk-dynamodb-seeder.Item"));
        assertSame(ItemKey.class, module.resolveClass("aws-cdk-dynamodb-seeder.ItemKey"));
        assertThrows(ClassNotFoundException.class, () -> module.resolveClass("aws-cdk-dynamodb-seeder.Unknown"));
    }
}
