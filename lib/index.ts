import * as dynamodb from '@aws-cdk/aws-dynamodb';
import { Construct } from '@aws-cdk/core';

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
  }
}
