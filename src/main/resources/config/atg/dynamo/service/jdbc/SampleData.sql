-- The sample table of SampleDataSource; run on every new connection, so it only adds what is missing.
CREATE TABLE IF NOT EXISTS PERSON (
  ID INT PRIMARY KEY,
  NAME VARCHAR(64) NOT NULL,
  EMAIL VARCHAR(128),
  CITY VARCHAR(64)
);
MERGE INTO PERSON (ID, NAME, EMAIL, CITY) KEY (ID) VALUES
  (1, 'Ada Lovelace', 'ada@example.com', 'London'),
  (2, 'Alan Turing', 'alan@example.com', 'Manchester'),
  (3, 'Grace Hopper', 'grace@example.com', 'New York');
