import * as path from 'path';
import * as dynamodb from '@aws-cdk/aws-dynamodb';
import * as lambda from '@aws-cdk/aws-lambda';
import { Construct, CustomResource } from '@aws-cdk/core';
import { Provider } from '@aws-cdk/custom-resources';

/**
 * An interface for a DynamoDB table record item.
 */
export interface Item {}

/**
 * An interface for a DynamoDB table record item key.
 */
export interface ItemKey {}

/**
 * Properties for {@link Seeder}.
 */
export interface Props {
  /**
   * The List of {@link Item}s to insert into the DynamoDB table when the stack is created.
   */
  readonly setup: Item[];

  /**
   * The DynamoDB table to insert records into.
   */
  readonly table: dynamodb.Table;

  /**
   * Whether or not creating an updated {@link Seeder} should re-run the seeding setup process.
   */
  readonly refreshOnUpdate?: boolean;

  /**
   * The List of {@link ItemKey}s to remove from the DynamoDB table when the stack is destroyed.
   *
   * @default none
   */
  readonly teardown?: ItemKey[];
}

/**
 * The DynamoDB table Seeder construct.
 */
export class Seeder extends Construct {
  protected props: Props;

  constructor(scope: Construct, id: string, props: Props) {
    super(scope, id);
    this.props = props;

    const handler = new lambda.Function(this, 'Handler', {
      runtime: lambda.Runtime.NODEJS_12_X,
      handler: 'index.handler',
      code: lambda.Code.fromAsset(path.join(__dirname, '..', 'lambda')),
    });
    props.table.grantWriteData(handler);

    const provider = new Provider(this, 'Provider', { onEventHandler: handler });
    new CustomResource(this, 'Resource', {
      serviceToken: provider.serviceToken,
      properties: {
        TableName: props.table.tableName,
        Setup: JSON.stringify(props.setup),
        Teardown: JSON.stringify(props.teardown ?? []),
        RefreshOnUpdate: props.refreshOnUpdate ?? false,
      },
    });
  }
}
