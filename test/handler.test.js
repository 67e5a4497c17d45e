// Drives the seeding handler through a stack's life against dynalite, a DynamoDB stand-in.
const { test } = require('node:test');
const assert = require('node:assert');
const AWS = require('aws-sdk');
const dynalite = require('dynalite');

const props = (setup, teardown, refresh) => ({
  TableName: 'Items',
  Setup: JSON.stringify(setup),
  Teardown: JSON.stringify(teardown),
  RefreshOnUpdate: String(refresh),
});

test('handler seeds, refreshes and clears the table, and rejects what DynamoDB rejects', async (t) => {
  const server = dynalite({ createTableMs: 0 });
  await new Promise((resolve) => server.listen(0, '127.0.0.1', resolve));
  t.after(() => server.close());
  AWS.config.update({
    endpoint: `http://127.0.0.1:${server.address().port}`,
    region: 'us-east-1',
    credentials: new AWS.Credentials('test', 'test'),
  });
  const { handler } = require('../lambda/index.js');

  await new AWS.DynamoDB().createTable({
    TableName: 'Items',
    KeySchema: [{ AttributeName: 'id', KeyType: 'HASH' }],
    AttributeDefinitions: [{ AttributeName: 'id', AttributeType: 'S' }],
    BillingMode: 'PAY_PER_REQUEST',
  }).promise();
  const client = new AWS.DynamoDB.DocumentClient();
  const items = async () => (await client.scan({ TableName: 'Items' }).promise()).Items
    .sort((x, y) => x.id.localeCompare(y.id));

  const created = props([{ id: 'a', count: 1 }, { id: 'b' }], [{ id: 'a' }, { id: 'b' }], false);
  await handler({ RequestType: 'Create', ResourceProperties: created });
  assert.deepStrictEqual(await items(), [{ id: 'a', count: 1 }, { id: 'b' }]);

  const kept = props([{ id: 'c' }], [{ id: 'a' }, { id: 'c' }], false);
  await handler({ RequestType: 'Update', ResourceProperties: kept, OldResourceProperties: created });
  assert.deepStrictEqual(await items(), [{ id: 'a', count: 1 }, { id: 'b' }]);

  const refreshed = props([{ id: 'd' }], [{ id: 'd' }], true);
  await handler({ RequestType: 'Update', ResourceProperties: refreshed, OldResourceProperties: kept });
  assert.deepStrictEqual(await items(), [{ id: 'b' }, { id: 'd' }]);

  await handler({ RequestType: 'Delete', ResourceProperties: refreshed });
  assert.deepStrictEqual(await items(), [{ id: 'b' }]);

  await assert.rejects(handler({ RequestType: 'Create', ResourceProperties: props([{ name: 'no key' }], [], false) }),
    { code: 'ValidationException' });
});
