// Seeds a DynamoDB table; the custom resource provider of a Seeder calls it with CloudFormation's event.
const { DynamoDB } = require('aws-sdk');

const client = new DynamoDB.DocumentClient();

const write = (props) => Promise.all(JSON.parse(props.Setup)
  .map((item) => client.put({ TableName: props.TableName, Item: item }).promise()));

const remove = (props) => Promise.all(JSON.parse(props.Teardown)
  .map((key) => client.delete({ TableName: props.TableName, Key: key }).promise()));

exports.handler = async (event) => {
  const props = event.ResourceProperties;
  switch (event.RequestType) {
    case 'Create':
      await write(props);
      break;
    case 'Update':
      if (props.RefreshOnUpdate === 'true') {
        await remove(event.OldResourceProperties);
        await write(props);
      }
      break;
    case 'Delete':
      await remove(props);
      break;
  }
};
