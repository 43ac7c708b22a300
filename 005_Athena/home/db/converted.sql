-- The temporal target database that ConvertorII fills (H2 database db/converted, created from
-- this script when missing): a temporal table T keeps its valid times in T_V.
CREATE TABLE Demographics (SSN VARCHAR(11), name VARCHAR(60), DOB DATE, race VARCHAR(30), sex VARCHAR(10));
CREATE TABLE Providers (ID VARCHAR(20), name VARCHAR(60), studygroup VARCHAR(20));
CREATE TABLE Encounters (SSN VARCHAR(11), clinic VARCHAR(60), provider VARCHAR(60), validID INT);
CREATE TABLE Encounters_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE Vitals (SSN VARCHAR(11), measurement VARCHAR(40), units VARCHAR(20), value VARCHAR(20), validID INT);
CREATE TABLE Vitals_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE Studies (SSN VARCHAR(11), lab VARCHAR(40), value VARCHAR(20), units VARCHAR(20), validID INT);
CREATE TABLE Studies_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE Conditions (SSN VARCHAR(11), ICD9_1 VARCHAR(10), lastdate DATE, validID INT);
CREATE TABLE Conditions_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE Prescriptions (SSN VARCHAR(11), rxno VARCHAR(20), dispense_date DATE, provider VARCHAR(60), drugid INT,
  ingredient VARCHAR(60), qty INT, sig VARCHAR(120), division VARCHAR(20), expdate DATE, status VARCHAR(20),
  comments VARCHAR(60), lastfill_date DATE, days_supply INT, daily_dose VARCHAR(20), station VARCHAR(10),
  fill_type VARCHAR(10), validID INT);
CREATE TABLE Prescriptions_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE Prescriptions_History (SSN VARCHAR(11), rxno VARCHAR(20), dispense_date DATE, provider VARCHAR(60), drugid INT,
  ingredient VARCHAR(60), qty INT, sig VARCHAR(120), division VARCHAR(20), expdate DATE, status VARCHAR(20),
  comments VARCHAR(60), lastfill_date DATE, days_supply INT, daily_dose VARCHAR(20), station VARCHAR(10),
  fill_type VARCHAR(10), validID INT);
CREATE TABLE Prescriptions_History_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE Adverse_Events (SSN VARCHAR(11), substance VARCHAR(60), drugid INT, vaclass VARCHAR(10), reaction VARCHAR(60),
  hist_obs VARCHAR(20), type VARCHAR(10), mechanism VARCHAR(20), validID INT);
CREATE TABLE Adverse_Events_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);
CREATE TABLE DrugClass (SSN VARCHAR(11), type VARCHAR(20));
CREATE TABLE ConditionClass (SSN VARCHAR(11), type VARCHAR(20));
CREATE TABLE Advisories (SSN VARCHAR(11), CommentIndex INT);
CREATE TABLE DrugMapping (source_string VARCHAR(60));
CREATE TABLE LabMapping (source_name VARCHAR(60), target_class VARCHAR(60), unit VARCHAR(20));
CREATE TABLE PatientHistoryMapping (source_string VARCHAR(60), target_class VARCHAR(60));
CREATE TABLE names (ssn VARCHAR(11), name VARCHAR(60));
CREATE TABLE national_symptom_table (symptom_ID INT, symptom VARCHAR(60));

-- reference tables of the target site
CREATE TABLE Drugs (ID INT, name VARCHAR(60), description VARCHAR(60), VAClass VARCHAR(10));
CREATE TABLE HTN_DRUG_TRANSLATION (N50_ID INT, VACLASS VARCHAR(10), N50_416_ID INT, N50_6_ID INT, N50_605_ID INT);
CREATE TABLE COMORBID_BUILDER (name VARCHAR(20), ICD9CODE VARCHAR(10));
INSERT INTO Drugs VALUES (1, 'HYDROCHLOROTHIAZIDE', 'Hydrochlorothiazide', 'CV701'), (3, 'LISINOPRIL', 'Lisinopril', 'CV800'),
  (5, 'ATENOLOL', 'Atenolol', 'CV100');
INSERT INTO HTN_DRUG_TRANSLATION VALUES (1, 'CV701', 11, 21, 31), (3, 'CV800', 13, 3, 33), (5, 'CV100', 15, 25, 35);
INSERT INTO COMORBID_BUILDER VALUES ('HTN', '401.1'), ('HTN', '401.9'), ('DM', '250.00'), ('CAD', '414.01'), ('CHF', '428.0'),
  ('COPD', '496'), ('DEPRESS', '311');
