/*
 * Builds a CDK app whose stack holds a DynamoDB table keyed by a string id and a Seeder bound to
 * that table, then synthesizes the app and prints the stack's template as indented JSON.
 */
package example;

import java.util.Arrays;
import java.util.Collections;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.pelnelia.AWSCDKDynamoDBSeeder.Item;
import io.github.pelnelia.AWSCDKDynamoDBSeeder.ItemKey;
import io.github.pelnelia.AWSCDKDynamoDBSeeder.Seeder;
import software.amazon.awscdk.core.App;
import software.amazon.awscdk.core.Stack;
import software.amazon.awscdk.services.dynamodb.Attribute;
import software.amazon.awscdk.services.dynamodb.AttributeType;
import software.amazon.awscdk.services.dynamodb.Table;

/**
 * A CDK app with one stack: a DynamoDB table and a Seeder that fills it when the stack is deployed.
 * It synthesizes the stack and prints its CloudFormation template.
 */
public final class SeederExample {
    public static void main(final String[] args) throws Exception {
        App app = new App();
        Stack stack = new Stack(app, "SeederExampleStack");

        Table table = Table.Builder.create(stack, "Table")
                .partitionKey(Attribute.builder().name("id").type(AttributeType.STRING).build())
                .build();

        // The setup list holds two empty items and the teardown list one empty key, so the printed
        // template carries both lists and the refresh flag set to true.
        Seeder.Builder.create(stack, "Seeder")
                .table(table)
                .setup(Arrays.asList(Item.builder().build(), Item.builder().build()))
                .teardown(Collections.singletonList(ItemKey.builder().build()))
                .refreshOnUpdate(true)
                .build();

        // Synthesis runs only after both constructs are added, and the stack's artifact id picks
        // its template out of the synthesized assembly.
        Object template = app.synth().getStackArtifact(stack.getArtifactId()).getTemplate();
        // Jackson's default pretty printer writes the template object with line breaks and
        // indentation.
        System.out.println(new ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(template));
    }
}
