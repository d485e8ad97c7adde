-- The standards database that com.fenvatia.scaleen.db.StaticDatabase opens (xmstandarddata.db).
-- scripts/prebuild.sh builds it with the sqlite3 command-line tool into the assets of the build;
-- com.fenvatia.scale.common.lib.StaticDbHelpers copies that asset into the app's databases
-- directory on first use.
--
-- Tables and columns are those of the beans StaticDatabase maps (logic/bean/WeightStandard,
-- WeightStandardNew, WeightScore, WeightDocument, WeightBmiScore, ScorePercent, ScoreDoc,
-- WeightChangeDoc, PhoneWeightList, sport/Food, sport/Exercise, sport/FoodQuantifiers).
-- Sex: 1 man, 2 woman (UserBase). Ranges are published ones:
--   BMI: WHO adult classes (underweight < 18.5, normal 18.5-24.9, pre-obese 25-29.9,
--        obese class I 30-34.9, class II and above >= 35);
--   body fat by sex and age: Gallagher et al., Am J Clin Nutr 2000 (healthy ranges
--        men 20-39 8-20 %, 40-59 11-22 %, 60+ 13-25 %; women 21-33, 23-34, 24-36 %;
--        overweight up to 25/28/30 % and 39/40/42 %);
--   body fat classes for the body fat index: American Council on Exercise (essential fat,
--        athletes, fitness, average, obese);
--   skeletal muscle: bioimpedance monitor ranges for adults 18-39 (men 33.3-39.3 %,
--        women 24.3-30.3 %);
--   total body water: men 50-65 %, women 45-60 %; protein 16-20 %;
--   visceral fat rating: 1-9 normal, 10-14 high, 15 and above very high;
--   bone mass by body weight: men < 65 kg 2.66 kg, 65-95 kg 3.29 kg, > 95 kg 3.69 kg;
--        women < 50 kg 1.95 kg, 50-75 kg 2.40 kg, > 75 kg 2.95 kg (normal within 0.2 kg).
-- The score bands (table Score) and the percentile tables are this project's own plain rules:
-- each is described where it is filled.

PRAGMA user_version = 20210923;

-- Standard ranges (WeightStandard). Queries filter on Type, lang and, where the kind depends on
-- them, Sex, the age (StartAge and EndAge both inclusive) and the body weight (bone); the value
-- band is StartData <= value < EndData for most kinds. Index numbers a band from the lowest
-- (1) up; 2 is the normal band except for visceral fat (2 normal, 3 high, 4 very high) and the
-- body fat index (3 and 4 normal).
CREATE TABLE Standard (
    Id INTEGER PRIMARY KEY,
    Type INTEGER,
    Name TEXT,
    Sex INTEGER,
    StartAge INTEGER,
    EndAge INTEGER,
    StartHeight INTEGER,
    EndHeight INTEGER,
    StartData REAL,
    EndData REAL,
    `Index` INTEGER,
    Count INTEGER,
    StartWeight REAL,
    EndWeight REAL,
    BriefText TEXT,
    LongText TEXT,
    lang INTEGER
);

-- Texts that go with a range (WeightStandardNew): matched on Type, Sex, StartAge <= age < EndAge
-- and StartData <= value < EndData; visceral fat rows have no sex, BMR rows are found by Name.
CREATE TABLE StandardNew (
    Id INTEGER PRIMARY KEY,
    Type INTEGER,
    Name TEXT,
    Sex INTEGER,
    StartAge INTEGER,
    EndAge INTEGER,
    StartData REAL,
    EndData REAL,
    Title TEXT,
    BriefText TEXT,
    LONGTEXT TEXT
);

-- Score bands (WeightScore): Type 1 scores the BMI, Type 2 the body fat; matched on Sex,
-- StartAge <= age < EndAge and StartData <= value < EndData. The score is
-- SubMark - Mark * distance / (EndData - StartData), the distance measured from EndData for
-- MarkIndex 1-3 and from StartData for higher MarkIndex (common/WeightScoreCalculator).
CREATE TABLE Score (
    Id INTEGER PRIMARY KEY,
    Type INTEGER,
    Name TEXT,
    Sex INTEGER,
    StartAge INTEGER,
    EndAge INTEGER,
    StartHeight INTEGER,
    EndHeight INTEGER,
    StartData REAL,
    EndData REAL,
    SIndex INTEGER,
    Scount INTEGER,
    StartWeight REAL,
    EndWeight REAL,
    Mark REAL,
    SubMark REAL,
    MarkIndex INTEGER
);

-- Advice by sex, age, BMI and body fat (WeightDocument; the server sends newer rows).
CREATE TABLE document (
    id INTEGER PRIMARY KEY,
    sex INTEGER,
    health TEXT,
    beginage INTEGER,
    endage INTEGER,
    beginbmi REAL,
    endbmi REAL,
    beginfat REAL,
    endfat REAL,
    document TEXT,
    updateTime TEXT
);

-- Share of people at each BMI, by sex (WeightBmiScore).
CREATE TABLE bmi_percent (sex INTEGER, bmi REAL, percent REAL);

-- Share of weighings at each body score (ScorePercent).
CREATE TABLE score_percent (score REAL, percent REAL);

-- Descriptions of a body score, ';' between alternatives (ScoreDoc).
CREATE TABLE score_doc (sex INTEGER, doc TEXT, start_score INTEGER, end_score INTEGER, lang INTEGER);

-- Tables the app maps but whose rows come from elsewhere; shipped empty.
CREATE TABLE WeightChangeDoc (Id INTEGER PRIMARY KEY, Name TEXT, `Index` INTEGER, State INTEGER,
    WeightText TEXT, BmiText TEXT);
CREATE TABLE PhoneWeightList (phone_name TEXT, phone_model TEXT, phone_weight REAL);
CREATE TABLE food (c_01 INTEGER PRIMARY KEY, c_02 TEXT, c_03 TEXT, c_04 TEXT, c_05 INTEGER,
    c_06 INTEGER, c_07 TEXT, c_08 INTEGER, c_09 INTEGER, c_10 INTEGER, c_11 INTEGER);
CREATE TABLE exercise (c_01 INTEGER PRIMARY KEY, c_02 TEXT, c_03 TEXT, c_04 REAL, c_05 INTEGER,
    c_06 TEXT, c_07 INTEGER, c_08 INTEGER, c_09 INTEGER, c_10 INTEGER);
CREATE TABLE food_quantifiers (c_01 INTEGER PRIMARY KEY, c_02 INTEGER, c_03 TEXT, c_04 INTEGER,
    c_05 INTEGER);

-- Standard ranges, English (lang 2). Sex 0 where the kind does not depend on it; ages 0-150
-- where it does not depend on age.
-- BMI (Type 1)
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartData, EndData, `Index`, BriefText, LongText, lang) VALUES
 (1, 'Underweight',    0, 0, 150,  0.0, 18.5, 1, 'Your BMI is below the healthy range.', 'A BMI under 18.5 is underweight. Regular meals with enough protein and strength training help build healthy weight.', 2),
 (1, 'Normal',         0, 0, 150, 18.5, 25.0, 2, 'Your BMI is in the healthy range.', 'A BMI from 18.5 to 24.9 is the healthy range. Keep a balanced diet and regular activity.', 2),
 (1, 'Overweight',     0, 0, 150, 25.0, 30.0, 3, 'Your BMI is above the healthy range.', 'A BMI from 25 to 29.9 is overweight. More daily activity and smaller portions help bring it down.', 2),
 (1, 'Obese',          0, 0, 150, 30.0, 35.0, 4, 'Your BMI is in the obese range.', 'A BMI from 30 to 34.9 is obese (class I). Losing weight lowers the risk of heart disease and diabetes.', 2),
 (1, 'Severely obese', 0, 0, 150, 35.0, 90.0, 5, 'Your BMI is in the severely obese range.', 'A BMI of 35 or more is severely obese. Ask a doctor about a weight loss plan.', 2);

-- Body fat (Type 2) by sex and age group: low, healthy, overweight, obese.
CREATE TEMP TABLE fat_ranges (sex INTEGER, start_age INTEGER, end_age INTEGER,
    low REAL, high REAL, obese REAL);
INSERT INTO fat_ranges VALUES
 (1,  0,  39,  8, 20, 25),
 (1, 40,  59, 11, 22, 28),
 (1, 60, 150, 13, 25, 30),
 (2,  0,  39, 21, 33, 39),
 (2, 40,  59, 23, 34, 40),
 (2, 60, 150, 24, 36, 42);
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartData, EndData, `Index`, BriefText, LongText, lang)
 SELECT 2, 'Low', sex, start_age, end_age, 0, low, 1, 'Your body fat is below the healthy range.', 'Too little body fat can affect hormones and energy. Eat enough and include healthy fats.', 2 FROM fat_ranges
 UNION ALL SELECT 2, 'Normal', sex, start_age, end_age, low, high, 2, 'Your body fat is in the healthy range.', 'Keep it there with regular exercise and a balanced diet.', 2 FROM fat_ranges
 UNION ALL SELECT 2, 'High', sex, start_age, end_age, high, obese, 3, 'Your body fat is above the healthy range.', 'More aerobic exercise and fewer sugary foods help lower body fat.', 2 FROM fat_ranges
 UNION ALL SELECT 2, 'Obese', sex, start_age, end_age, obese, 75, 4, 'Your body fat is in the obese range.', 'High body fat raises the risk of heart disease. A steady plan of diet and exercise helps.', 2 FROM fat_ranges;

-- Total body water (Type 3) by sex.
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartData, EndData, `Index`, BriefText, LongText, lang) VALUES
 (3, 'Low',    1, 0, 150,  0, 50, 1, 'Your body water is low.', 'Drink water through the day; more muscle also holds more water.', 2),
 (3, 'Normal', 1, 0, 150, 50, 65, 2, 'Your body water is normal.', 'Keep drinking regularly.', 2),
 (3, 'High',   1, 0, 150, 65, 100, 3, 'Your body water is high.', 'A high share of water is usual with a lot of muscle.', 2),
 (3, 'Low',    2, 0, 150,  0, 45, 1, 'Your body water is low.', 'Drink water through the day; more muscle also holds more water.', 2),
 (3, 'Normal', 2, 0, 150, 45, 60, 2, 'Your body water is normal.', 'Keep drinking regularly.', 2),
 (3, 'High',   2, 0, 150, 60, 100, 3, 'Your body water is high.', 'A high share of water is usual with a lot of muscle.', 2);

-- Muscle (Type 4, lean soft tissue as a share of weight) and skeletal muscle (Type 12) by sex.
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartData, EndData, `Index`, BriefText, LongText, lang) VALUES
 (4, 'Low',        1, 0, 150,  0, 70, 1, 'Your muscle is below the standard.', 'Strength training two or three times a week and enough protein build muscle.', 2),
 (4, 'Standard',   1, 0, 150, 70, 85, 2, 'Your muscle is standard.', 'Keep up regular strength and endurance training.', 2),
 (4, 'High',       1, 0, 150, 85, 100, 3, 'Your muscle is above the standard.', 'A high share of muscle; keep training.', 2),
 (4, 'Low',        2, 0, 150,  0, 60, 1, 'Your muscle is below the standard.', 'Strength training two or three times a week and enough protein build muscle.', 2),
 (4, 'Standard',   2, 0, 150, 60, 78, 2, 'Your muscle is standard.', 'Keep up regular strength and endurance training.', 2),
 (4, 'High',       2, 0, 150, 78, 100, 3, 'Your muscle is above the standard.', 'A high share of muscle; keep training.', 2),
 (12, 'Low',       1, 0, 150,  0.0, 33.3, 1, 'Your skeletal muscle is below the standard.', 'Strength training builds skeletal muscle.', 2),
 (12, 'Standard',  1, 0, 150, 33.3, 39.4, 2, 'Your skeletal muscle is standard.', 'Keep up regular strength training.', 2),
 (12, 'High',      1, 0, 150, 39.4, 100, 3, 'Your skeletal muscle is above the standard.', 'A high share of skeletal muscle; keep training.', 2),
 (12, 'Low',       2, 0, 150,  0.0, 24.3, 1, 'Your skeletal muscle is below the standard.', 'Strength training builds skeletal muscle.', 2),
 (12, 'Standard',  2, 0, 150, 24.3, 30.4, 2, 'Your skeletal muscle is standard.', 'Keep up regular strength training.', 2),
 (12, 'High',      2, 0, 150, 30.4, 100, 3, 'Your skeletal muscle is above the standard.', 'A high share of skeletal muscle; keep training.', 2);

-- Bone mass (Type 5) by sex and body weight (StartWeight < weight <= EndWeight in one query,
-- StartWeight <= weight < EndWeight in the other, so the weight bands meet at whole kilograms).
CREATE TEMP TABLE bone_ranges (sex INTEGER, start_weight REAL, end_weight REAL, mass REAL);
INSERT INTO bone_ranges VALUES
 (1,  0,  65, 2.66), (1, 65,  95, 3.29), (1, 95, 500, 3.69),
 (2,  0,  50, 1.95), (2, 50,  75, 2.40), (2, 75, 500, 2.95);
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartWeight, EndWeight, StartData, EndData, `Index`, BriefText, LongText, lang)
 SELECT 5, 'Low', sex, 0, 150, start_weight, end_weight, 0, round(mass - 0.2, 2), 1, 'Your bone mass is below the average for your weight.', 'Calcium, vitamin D and weight-bearing exercise help keep bones strong.', 2 FROM bone_ranges
 UNION ALL SELECT 5, 'Standard', sex, 0, 150, start_weight, end_weight, round(mass - 0.2, 2), round(mass + 0.2, 2), 2, 'Your bone mass is standard for your weight.', 'Keep up calcium and exercise.', 2 FROM bone_ranges
 UNION ALL SELECT 5, 'High', sex, 0, 150, start_weight, end_weight, round(mass + 0.2, 2), 10, 3, 'Your bone mass is above the average for your weight.', 'Strong bones; keep it up.', 2 FROM bone_ranges;

-- Visceral fat rating (Type 7, both bounds inclusive) and protein (Type 8).
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartData, EndData, `Index`, BriefText, LongText, lang) VALUES
 (7, 'Normal',    0, 0, 150,  1,  9, 2, 'Your visceral fat is normal.', 'Keep it low with regular exercise.', 2),
 (7, 'High',      0, 0, 150, 10, 14, 3, 'Your visceral fat is high.', 'Visceral fat sits around the organs. Aerobic exercise and less alcohol and sugar lower it.', 2),
 (7, 'Very high', 0, 0, 150, 15, 30, 4, 'Your visceral fat is very high.', 'Very high visceral fat raises the risk of heart disease and diabetes. Ask a doctor for advice.', 2),
 (8, 'Low',       0, 0, 150,  0, 16, 1, 'Your protein is low.', 'Eat protein with every meal: eggs, fish, meat, milk, beans.', 2),
 (8, 'Standard',  0, 0, 150, 16, 20, 2, 'Your protein is standard.', 'Keep a balanced diet.', 2),
 (8, 'High',      0, 0, 150, 20, 100, 3, 'Your protein is high.', 'A high share of protein usually comes with a lot of muscle.', 2);

-- Body fat index (Type 11, by sex, any language, both bounds inclusive): seven classes of body
-- fat from essential fat up.
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartData, EndData, `Index`, lang) VALUES
 (11, 'Very low',  1, 0, 150,  0,  2, 1, 0), (11, 'Low',  1, 0, 150,  2,  6, 2, 0),
 (11, 'Athletic',  1, 0, 150,  6, 14, 3, 0), (11, 'Fit',  1, 0, 150, 14, 18, 4, 0),
 (11, 'Average',   1, 0, 150, 18, 25, 5, 0), (11, 'High', 1, 0, 150, 25, 30, 6, 0),
 (11, 'Very high', 1, 0, 150, 30, 75, 7, 0),
 (11, 'Very low',  2, 0, 150,  0, 10, 1, 0), (11, 'Low',  2, 0, 150, 10, 14, 2, 0),
 (11, 'Athletic',  2, 0, 150, 14, 21, 3, 0), (11, 'Fit',  2, 0, 150, 21, 25, 4, 0),
 (11, 'Average',   2, 0, 150, 25, 32, 5, 0), (11, 'High', 2, 0, 150, 32, 38, 6, 0),
 (11, 'Very high', 2, 0, 150, 38, 75, 7, 0);

-- The same ranges for the two other languages the queries ask for (1 and 4), in English.
INSERT INTO Standard (Type, Name, Sex, StartAge, EndAge, StartHeight, EndHeight, StartData, EndData, `Index`, Count, StartWeight, EndWeight, BriefText, LongText, lang)
 SELECT Type, Name, Sex, StartAge, EndAge, StartHeight, EndHeight, StartData, EndData, `Index`, Count, StartWeight, EndWeight, BriefText, LongText, l.lang
 FROM Standard, (SELECT 1 AS lang UNION ALL SELECT 4) AS l WHERE Standard.lang = 2;

-- Texts for each range (StandardNew), from the English ranges: sexless kinds get a row for each
-- sex, the inclusive EndAge becomes exclusive. Bone takes the middle weight band.
INSERT INTO StandardNew (Type, Name, Sex, StartAge, EndAge, StartData, EndData, Title, BriefText, LONGTEXT)
 SELECT s.Type, s.Name, CASE WHEN s.Sex = 0 AND s.Type <> 7 THEN x.sex ELSE s.Sex END, s.StartAge, s.EndAge + 1,
        s.StartData, s.EndData,
        CASE s.Type WHEN 1 THEN 'BMI' WHEN 2 THEN 'Body fat' WHEN 3 THEN 'Body water' WHEN 4 THEN 'Muscle'
                    WHEN 5 THEN 'Bone mass' WHEN 7 THEN 'Visceral fat' WHEN 8 THEN 'Protein' END,
        s.BriefText, s.LongText
 FROM Standard s, (SELECT 1 AS sex UNION ALL SELECT 2) AS x
 WHERE s.lang = 2 AND s.Type IN (1, 2, 3, 4, 5, 7, 8)
   AND (s.Sex <> 0 AND x.sex = 1 OR s.Sex = 0 AND s.Type <> 7 OR s.Type = 7 AND x.sex = 1)
   AND (s.Type <> 5 OR s.StartWeight IN (65, 50));
-- Basal metabolic rate (Type 6): found by the Name that matches the app's "normal" and
-- "not_normal" strings (res/values/strings_data.xml).
INSERT INTO StandardNew (Type, Name, Sex, StartAge, EndAge, StartData, EndData, Title, BriefText, LONGTEXT) VALUES
 (6, 'Normal',     0, 0, 151, 0, 0, 'Basal metabolic rate', 'Your basal metabolism is normal.', 'The energy your body uses at rest matches your build.'),
 (6, 'Not normal', 0, 0, 151, 0, 0, 'Basal metabolic rate', 'Your basal metabolism is off the usual range.', 'More muscle raises the energy used at rest; strength training helps.');

-- Score bands. BMI (Type 1): best (50) at BMI 22, 40 at 18.5 and 25, falling to 30 at 30,
-- 15 at 40 and 5 at 90.
CREATE TEMP TABLE sexes (sex INTEGER);
INSERT INTO sexes VALUES (1), (2);
INSERT INTO Score (Type, Name, Sex, StartAge, EndAge, StartData, EndData, Mark, SubMark, MarkIndex)
 SELECT 1, b.name, s.sex, 0, 151, b.start_data, b.end_data, b.mark, b.sub_mark, b.mark_index
 FROM sexes s, (
   SELECT 'Underweight' AS name, 10.0 AS start_data, 18.5 AS end_data, 20 AS mark, 40 AS sub_mark, 1 AS mark_index
   UNION ALL SELECT 'Normal', 18.5, 22.0, 10, 50, 3
   UNION ALL SELECT 'Normal', 22.0, 25.0, 10, 50, 4
   UNION ALL SELECT 'Overweight', 25.0, 30.0, 10, 40, 5
   UNION ALL SELECT 'Obese', 30.0, 40.0, 15, 30, 6
   UNION ALL SELECT 'Obese', 40.0, 90.0, 10, 15, 7) AS b;
-- Body fat (Type 2) by sex and age group: best (40) in the middle of the healthy range, 30 at
-- its ends, 20 at the obese limit and 5 at 75 %; 20 with no fat at all.
INSERT INTO Score (Type, Name, Sex, StartAge, EndAge, StartData, EndData, Mark, SubMark, MarkIndex)
 SELECT 2, 'Low', sex, start_age, end_age + 1, 0, low, 10, 30, 1 FROM fat_ranges
 UNION ALL SELECT 2, 'Normal', sex, start_age, end_age + 1, low, (low + high) / 2, 10, 40, 3 FROM fat_ranges
 UNION ALL SELECT 2, 'Normal', sex, start_age, end_age + 1, (low + high) / 2, high, 10, 40, 4 FROM fat_ranges
 UNION ALL SELECT 2, 'High', sex, start_age, end_age + 1, high, obese, 10, 30, 5 FROM fat_ranges
 UNION ALL SELECT 2, 'Obese', sex, start_age, end_age + 1, obese, 75, 15, 20, 6 FROM fat_ranges;

-- Advice by BMI class, for every age and body fat.
INSERT INTO document (sex, health, beginage, endage, beginbmi, endbmi, beginfat, endfat, document)
 SELECT s.sex, d.health, 0, 151, d.begin_bmi, d.end_bmi, 0, 100, d.doc
 FROM sexes s, (
   SELECT 'Underweight' AS health, 0.0 AS begin_bmi, 18.5 AS end_bmi, 'You are underweight. Eat regular meals with enough protein and add strength training to build healthy weight.' AS doc
   UNION ALL SELECT 'Normal', 18.5, 25.0, 'Your weight is healthy. Keep a balanced diet and at least 150 minutes of activity a week.'
   UNION ALL SELECT 'Overweight', 25.0, 30.0, 'You are overweight. Smaller portions, fewer sugary drinks and daily walks help you lose weight steadily.'
   UNION ALL SELECT 'Obese', 30.0, 90.0, 'You are in the obese range. Losing 5 to 10 percent of your weight lowers health risks; ask a doctor for a plan.') AS d;

-- Share of adults at each whole BMI value, by sex: the mass of a normal distribution (mean 25,
-- standard deviation 5) within half a unit of the value, over 15 to 45, scaled to add up to 1.
CREATE TEMP TABLE bmi_share (bmi REAL, percent REAL);
INSERT INTO bmi_share VALUES
 (15, 0.0110), (16, 0.0161), (17, 0.0226), (18, 0.0305), (19, 0.0396), (20, 0.0493), (21, 0.0590),
 (22, 0.0678), (23, 0.0749), (24, 0.0795), (25, 0.0811), (26, 0.0795), (27, 0.0749), (28, 0.0678),
 (29, 0.0590), (30, 0.0493), (31, 0.0396), (32, 0.0305), (33, 0.0226), (34, 0.0161), (35, 0.0110),
 (36, 0.0073), (37, 0.0046), (38, 0.0028), (39, 0.0016), (40, 0.0009), (41, 0.0005), (42, 0.0003),
 (43, 0.0001), (44, 0.0001), (45, 0.0000);
INSERT INTO bmi_percent SELECT s.sex, b.bmi, b.percent FROM sexes s, bmi_share b;

-- Share of weighings at each body score: the mass of a normal distribution (mean 70, standard
-- deviation 12) within 2.5 points of the value, in steps of 5 points, scaled to add up to 1.
INSERT INTO score_percent VALUES
 (30, 0.0007), (35, 0.0025), (40, 0.0077), (45, 0.0197), (50, 0.0425), (55, 0.0773), (60, 0.1185),
 (65, 0.1532), (70, 0.1669), (75, 0.1532), (80, 0.1185), (85, 0.0773), (90, 0.0425), (95, 0.0197);

-- Descriptions of a body score, for every sex code and language index the callers pass.
INSERT INTO score_doc (sex, doc, start_score, end_score, lang)
 SELECT s.sex, d.doc, d.start_score, d.end_score, l.lang
 FROM (SELECT 0 AS sex UNION ALL SELECT 1 UNION ALL SELECT 2) AS s,
      (SELECT 'Your body needs attention.;There is plenty of room to improve.' AS doc, 0 AS start_score, 59 AS end_score
       UNION ALL SELECT 'A fair result.;Keep going, you are on the way.', 60, 79
       UNION ALL SELECT 'A good result.;Your body is in good shape.', 80, 89
       UNION ALL SELECT 'An excellent result.;Your body is in top shape.', 90, 100) AS d,
      (SELECT 1 AS lang UNION ALL SELECT 2 UNION ALL SELECT 3 UNION ALL SELECT 4 UNION ALL SELECT 5
       UNION ALL SELECT 6 UNION ALL SELECT 7 UNION ALL SELECT 8 UNION ALL SELECT 9 UNION ALL SELECT 10
       UNION ALL SELECT 11 UNION ALL SELECT 12) AS l;
