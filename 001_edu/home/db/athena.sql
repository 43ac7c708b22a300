-- ATHENA hypertension database: schema and seed rows. The guideline engine stand-in creates the
-- H2 database db/athena from this script when it does not exist yet (delete db/athena.mv.db to
-- start again). A temporal table T keeps its valid times in T_V (validID, beginning, finish).

-- patient data (what the data convertor writes)
CREATE TABLE Demographics (SSN VARCHAR(11), name VARCHAR(60), DOB DATE, race VARCHAR(30), sex VARCHAR(10));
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
CREATE TABLE Adverse_Events (SSN VARCHAR(11), substance VARCHAR(60), drugid INT, vaclass VARCHAR(10), reaction VARCHAR(60),
  hist_obs VARCHAR(20), type VARCHAR(10), mechanism VARCHAR(20), validID INT);
CREATE TABLE Adverse_Events_V (validID INT, beginning TIMESTAMP, finish TIMESTAMP);

-- reference tables
CREATE TABLE Providers (ID VARCHAR(20), name VARCHAR(60), studygroup VARCHAR(20), station VARCHAR(10));
CREATE TABLE installation (computerName VARCHAR(60), station VARCHAR(10));
CREATE TABLE providerlist (provider VARCHAR(60));
CREATE TABLE ICD9 (ICD9CODE VARCHAR(10), description VARCHAR(80));
CREATE TABLE Drugs (ID INT, name VARCHAR(60), description VARCHAR(60), VAClass VARCHAR(10));
CREATE TABLE BatchPatients (SSN VARCHAR(11));
CREATE TABLE ATHENA_Conditions (condition VARCHAR(40), description VARCHAR(80), start_time VARCHAR(30), stop_time VARCHAR(30), SSN CHAR(12));

-- logs written by the client, the batch and the compare jobs
CREATE TABLE LogTrace (logtime VARCHAR(30), ssn CHAR(12), clientComputer VARCHAR(60), loginProviderId VARCHAR(20),
  event VARCHAR(400), EventCategory VARCHAR(20), eventtime VARCHAR(30), EVENTDATE VARCHAR(10), Patient VARCHAR(20));
CREATE TABLE LogDemographics (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), name VARCHAR(60), dob VARCHAR(30),
  race VARCHAR(30), sex VARCHAR(10), age VARCHAR(12));
CREATE TABLE LogEncounters (logtime VARCHAR(30), ssn CHAR(12), clientComputer VARCHAR(60), version VARCHAR(20),
  provider VARCHAR(60), loginProviderID VARCHAR(20), clinic VARCHAR(60), apptDate VARCHAR(30));
CREATE TABLE LogVitals (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), measurement VARCHAR(40), units VARCHAR(20),
  value VARCHAR(20), eventtime VARCHAR(30));
CREATE TABLE LogAdverseEvents (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), substance VARCHAR(60), reaction VARCHAR(60));
CREATE TABLE LogPrescriptions (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), drugname VARCHAR(60),
  dosage VARCHAR(20), eventtime VARCHAR(30));
CREATE TABLE LogStudies (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), lab VARCHAR(40), value VARCHAR(20),
  units VARCHAR(20), eventtime VARCHAR(30));
CREATE TABLE LogComorbidities (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), conditionclass VARCHAR(60), icd9list VARCHAR(200));
CREATE TABLE LogOtherConditions (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), icd9code VARCHAR(10), description VARCHAR(80));
CREATE TABLE LogDataUpdates (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), type VARCHAR(20), name VARCHAR(60),
  action VARCHAR(20), value VARCHAR(60), eventtime VARCHAR(30));
CREATE TABLE LogEligibility (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), isEligible VARCHAR(5),
  failedInstanceId VARCHAR(60), comments VARCHAR(200));
CREATE TABLE LogGoalAdvisories (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), isStrict VARCHAR(5), isAssumed VARCHAR(20),
  goal VARCHAR(100), goalSystolic INT, goalDiastolic INT, goalSatisfied VARCHAR(5), riskgroup CHAR(1));
CREATE TABLE LogActionAdvisories (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), type VARCHAR(20), isStrict VARCHAR(5),
  isAssumed VARCHAR(20), actionstep VARCHAR(400), instanceid VARCHAR(60));
CREATE TABLE LogDrugAdvisories (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), isStrict VARCHAR(5), isAssumed VARCHAR(20),
  action VARCHAR(30), drug1 VARCHAR(60), drug2 VARCHAR(60), dosage VARCHAR(20), comments1 VARCHAR(600), comments2 VARCHAR(600),
  moreInfo VARCHAR(200), feedback VARCHAR(600));
CREATE TABLE LogFeedback (logtime VARCHAR(30), ssn CHAR(12), version VARCHAR(20), feedbacktext VARCHAR(1000));
CREATE TABLE LogStats (logtime VARCHAR(30), numDownloadedPatients INT, numPrecomputedPatients INT, numDownloadedTodayPatients INT,
  numPrecomputedTodayPatients INT, numEligibleTodayPatients INT, numNotEligibleTodayPatients INT);
CREATE TABLE LogComparisons (ssn CHAR(12), type VARCHAR(20), call VARCHAR(20), statement VARCHAR(400));

-- the physicians' own advisories (read by the compare job) and the maps between both vocabularies
CREATE TABLE N_IsEligible (SSN VARCHAR(11), iseligible VARCHAR(2), failedInstanceId VARCHAR(60), eligibility_criteria VARCHAR(200));
CREATE TABLE N_Demographics (SSN VARCHAR(11), risk VARCHAR(2), goal_systolic INT, goal_diastolic INT, bp_control VARCHAR(5));
CREATE TABLE N_DRUG_ADDITIONS (SSN VARCHAR(11), drug VARCHAR(60), indication VARCHAR(200));
CREATE TABLE N_HTN_THERAPY (SSN VARCHAR(11), drug VARCHAR(60), dose_increase VARCHAR(2), dose_decrease VARCHAR(2), remove VARCHAR(2),
  substitute VARCHAR(2), substitute_drug VARCHAR(60), reason VARCHAR(200));
CREATE TABLE VA2ProtegeDrugClassMapping (protegeClass VARCHAR(60), protegeSubclass VARCHAR(60), VADrugClassCode VARCHAR(10));
CREATE TABLE VA2ProtegeMessagesMapping (number INT, instance VARCHAR(60), message VARCHAR(400));
CREATE TABLE PATIENT_MESSAGESdone (SSN VARCHAR(11), message VARCHAR(400));

-- seed: five patients
INSERT INTO Demographics VALUES ('100000001', 'SMITH,JOHN', '1945-03-12', 'WHITE', 'MALE'),
  ('100000002', 'JONES,MARY', '1952-07-01', 'BLACK', 'FEMALE'),
  ('100000003', 'BROWN,ALAN', '1960-01-20', 'WHITE', 'MALE'),
  ('100000004', 'DAVIS,RUTH', '1970-05-05', 'WHITE', 'FEMALE'),
  ('100000005', 'WILSON,PETER', '1948-09-09', 'HISPANIC', 'MALE');
INSERT INTO BatchPatients VALUES ('100000001'), ('100000002'), ('100000003'), ('100000004'), ('100000005');
INSERT INTO Encounters VALUES ('100000001', 'PRIMARY CARE', 'DOE,JANE', 1), ('100000002', 'PRIMARY CARE', 'DOE,JANE', 2),
  ('100000003', 'CARDIOLOGY', 'ROE,RICHARD', 3), ('100000004', 'PRIMARY CARE', 'DOE,JANE', 4), ('100000005', 'PRIMARY CARE', 'DOE,JANE', 5);
INSERT INTO Encounters_V VALUES (1, '2026-12-14 09:00:00', '2026-12-14 09:00:00'), (2, '2026-12-14 09:30:00', '2026-12-14 09:30:00'),
  (3, '2026-12-14 10:00:00', '2026-12-14 10:00:00'), (4, '2026-12-14 10:30:00', '2026-12-14 10:30:00'), (5, '2026-12-14 11:00:00', '2026-12-14 11:00:00');
INSERT INTO Vitals VALUES ('100000001', 'Systolic_Blood_Pressure', 'mmHg', '146', 1), ('100000001', 'Diastolic_Blood_Pressure', 'mmHg', '90', 2),
  ('100000001', 'Systolic_Blood_Pressure', 'mmHg', '150', 3), ('100000001', 'Diastolic_Blood_Pressure', 'mmHg', '92', 4),
  ('100000001', 'weight', 'kg', '92', 5), ('100000001', 'height', 'cm', '178', 6),
  ('100000002', 'Systolic_Blood_Pressure', 'mmHg', '162', 7), ('100000002', 'Diastolic_Blood_Pressure', 'mmHg', '98', 8),
  ('100000003', 'Systolic_Blood_Pressure', 'mmHg', '128', 9), ('100000003', 'Diastolic_Blood_Pressure', 'mmHg', '78', 10),
  ('100000004', 'Systolic_Blood_Pressure', 'mmHg', '124', 11), ('100000004', 'Diastolic_Blood_Pressure', 'mmHg', '80', 12);
INSERT INTO Vitals_V VALUES (1, '2026-09-01 10:00:00', '2026-09-01 10:00:00'), (2, '2026-09-01 10:00:00', '2026-09-01 10:00:00'),
  (3, '2026-11-20 10:00:00', '2026-11-20 10:00:00'), (4, '2026-11-20 10:00:00', '2026-11-20 10:00:00'),
  (5, '2026-11-20 10:00:00', '2026-11-20 10:00:00'), (6, '2026-11-20 10:00:00', '2026-11-20 10:00:00'),
  (7, '2026-11-25 11:00:00', '2026-11-25 11:00:00'), (8, '2026-11-25 11:00:00', '2026-11-25 11:00:00'),
  (9, '2026-11-02 09:00:00', '2026-11-02 09:00:00'), (10, '2026-11-02 09:00:00', '2026-11-02 09:00:00'),
  (11, '2026-10-10 09:00:00', '2026-10-10 09:00:00'), (12, '2026-10-10 09:00:00', '2026-10-10 09:00:00');
INSERT INTO Studies VALUES ('100000001', 'CREATININE', '1.1', 'mg/dL', 1), ('100000001', 'POTASSIUM', '4.2', 'mmol/L', 2),
  ('100000001', 'CHOLESTEROL', '210', 'mg/dL', 3), ('100000002', 'CREATININE', '0.9', 'mg/dL', 4), ('100000003', 'POTASSIUM', '3.9', 'mmol/L', 5);
INSERT INTO Studies_V VALUES (1, '2026-11-20 08:00:00', '2026-11-20 08:00:00'), (2, '2026-11-20 08:00:00', '2026-11-20 08:00:00'),
  (3, '2026-11-20 08:00:00', '2026-11-20 08:00:00'), (4, '2026-11-25 08:00:00', '2026-11-25 08:00:00'), (5, '2026-11-02 08:00:00', '2026-11-02 08:00:00');
INSERT INTO Conditions VALUES ('100000001', '401.9', NULL, 1), ('100000001', '250.00', NULL, 2), ('100000002', '401.1', NULL, 3),
  ('100000002', '493.90', NULL, 4), ('100000003', '401.9', NULL, 5), ('100000003', '272.4', NULL, 6), ('100000004', '272.4', NULL, 7),
  ('100000005', '401.9', NULL, 8), ('100000005', '428.0', NULL, 9), ('100000005', '493.90', NULL, 10);
INSERT INTO Conditions_V VALUES (1, '2010-01-01 00:00:00', '9999-12-31 00:00:00'), (2, '2015-06-01 00:00:00', '9999-12-31 00:00:00'),
  (3, '2012-01-01 00:00:00', '9999-12-31 00:00:00'), (4, '2000-01-01 00:00:00', '9999-12-31 00:00:00'),
  (5, '2018-01-01 00:00:00', '9999-12-31 00:00:00'), (6, '2018-01-01 00:00:00', '9999-12-31 00:00:00'),
  (7, '2019-01-01 00:00:00', '9999-12-31 00:00:00'), (8, '2011-01-01 00:00:00', '9999-12-31 00:00:00'),
  (9, '2020-01-01 00:00:00', '9999-12-31 00:00:00'), (10, '2005-01-01 00:00:00', '9999-12-31 00:00:00');
INSERT INTO Prescriptions VALUES
  ('100000001', 'RX101', '2026-10-01', 'DOE,JANE', 3, 'LISINOPRIL', 30, 'TAKE ONE TABLET DAILY', 'PC', NULL, '', '', '2026-11-01', 30, '10.0', '500', 'W', 1),
  ('100000003', 'RX301', '2026-09-15', 'ROE,RICHARD', 1, 'HYDROCHLOROTHIAZIDE', 30, 'TAKE ONE TABLET DAILY', 'PC', NULL, '', '', '2026-11-15', 30, '25.0', '500', 'W', 2),
  ('100000005', 'RX501', '2026-08-01', 'DOE,JANE', 5, 'ATENOLOL', 30, 'TAKE ONE TABLET DAILY', 'PC', NULL, '', '', '2026-11-01', 30, '50.0', '500', 'W', 3);
INSERT INTO Prescriptions_V VALUES (1, '2026-10-01 00:00:00', '2026-10-01 00:00:00'), (2, '2026-09-15 00:00:00', '2026-09-15 00:00:00'),
  (3, '2026-08-01 00:00:00', '2026-08-01 00:00:00');
INSERT INTO Adverse_Events VALUES ('100000002', 'LISINOPRIL', 3, 'CV800', 'Angioedema', 'OBSERVED', 'DRUG', 'ALLERGY', 1);
INSERT INTO Adverse_Events_V VALUES (1, '2019-04-02 00:00:00', '2019-04-02 00:00:00');

INSERT INTO Providers VALUES ('1001', 'DOE,JANE', 'Experimental', ''), ('1002', 'ROE,RICHARD', 'Control', '');
INSERT INTO installation VALUES ('localhost', '');
INSERT INTO providerlist VALUES ('DOE,JANE');
INSERT INTO ICD9 VALUES ('401.1', 'BENIGN HYPERTENSION'), ('401.9', 'HYPERTENSION NOS'), ('250.00', 'DIABETES MELLITUS TYPE II'),
  ('493.90', 'ASTHMA, UNSPECIFIED'), ('428.0', 'CONGESTIVE HEART FAILURE'), ('272.4', 'HYPERLIPIDEMIA NEC/NOS'),
  ('414.01', 'CORONARY ATHEROSCLEROSIS'), ('585.6', 'END STAGE RENAL DISEASE'), ('274.9', 'GOUT, UNSPECIFIED');
INSERT INTO Drugs VALUES (1, 'HYDROCHLOROTHIAZIDE', 'Hydrochlorothiazide', 'CV701'), (2, 'CHLORTHALIDONE', 'Chlorthalidone', 'CV701'),
  (3, 'LISINOPRIL', 'Lisinopril', 'CV800'), (4, 'ENALAPRIL', 'Enalapril', 'CV800'), (5, 'ATENOLOL', 'Atenolol', 'CV100'),
  (6, 'METOPROLOL', 'Metoprolol', 'CV100'), (7, 'AMLODIPINE', 'Amlodipine', 'CV200'), (8, 'LOSARTAN', 'Losartan', 'CV805');

INSERT INTO N_IsEligible VALUES ('100000001', '1', '', ''), ('100000002', '1', '', ''), ('100000004', '0', 'Hypertension_Diagnosis', 'No diagnosis of hypertension');
INSERT INTO N_Demographics VALUES ('100000001', 'C', 130, 80, 'no'), ('100000002', 'A', 140, 90, 'no');
INSERT INTO N_DRUG_ADDITIONS VALUES ('100000001', 'CV701', 'Diabetes'), ('100000002', 'CV701', 'First line'), ('100000002', 'CV200', 'Second drug');
INSERT INTO N_HTN_THERAPY VALUES ('100000001', 'Lisinopril', '1', '0', '0', '0', NULL, 'Dose below maximum');
INSERT INTO VA2ProtegeDrugClassMapping VALUES ('Thiazide_Diuretics', '', 'CV701'), ('ACE_Inhibitors', '', 'CV800'),
  ('Beta_Blockers', '', 'CV100'), ('Calcium_Channel_Blockers', '', 'CV200'), ('Angiotensin_Receptor_Blockers', '', 'CV805');
INSERT INTO VA2ProtegeMessagesMapping VALUES (1, 'ATHENAINSTANCE_91031', 'Intensify drug therapy'),
  (2, 'Action_Lifestyle', 'Recommend lifestyle modification'), (3, 'Action_Continue_Therapy', 'Continue current therapy');
INSERT INTO PATIENT_MESSAGESdone VALUES ('100000001', 'Intensify drug therapy'), ('100000002', 'Recommend lifestyle modification');
