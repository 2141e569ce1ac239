#!/bin/sh
# Remakes the assets that JBZSApplication copies on start (src/main/assets), small working forms:
#   amregion.db  number -> region and operator (db/dao/RegionDao): cities, sections13/15/18, operators, commonnum
#   numberdb.db  yellow pages (db/dao/NumberDao): numberinf
#   db.enc       numberdb.db encrypted as util/DateSecret decrypts (DES/CBC/PKCS5Padding, key and IV the
#                8 bytes of its default key); nothing in the app reads it yet
# Needs sqlite3 and openssl. Usage: sh tools/assets.sh [project dir]
set -e
A="${1:-$(dirname "$0")/..}/src/main/assets"
mkdir -p "$A"
rm -f "$A/amregion.db" "$A/numberdb.db"
sqlite3 "$A/amregion.db" <<'SQL'
CREATE TABLE cities (_id INTEGER PRIMARY KEY, citycode TEXT, province TEXT, district TEXT, alpha TEXT);
INSERT INTO cities VALUES (1,'10','北京','北京','beijing'), (2,'21','上海','上海','shanghai'),
  (3,'20','广东','广州','guangdong'), (4,'755','广东','深圳','guangdong'), (5,'571','浙江','杭州','zhejiang'),
  (6,'28','四川','成都','sichuan');
-- _id: digits 3 to 7 of a mobile number, where a section starts; cityindex: its city
CREATE TABLE sections13 (_id INTEGER PRIMARY KEY, cityindex INTEGER);
INSERT INTO sections13 VALUES (0,1), (80000,1), (80200,2), (90000,4);
CREATE TABLE sections15 (_id INTEGER PRIMARY KEY, cityindex INTEGER);
INSERT INTO sections15 VALUES (0,3), (10000,5);
CREATE TABLE sections18 (_id INTEGER PRIMARY KEY, cityindex INTEGER);
INSERT INTO sections18 VALUES (0,6), (60000,2);
-- code: the first 7 digits where an operator's range starts
CREATE TABLE operators (code INTEGER PRIMARY KEY, operator_name TEXT);
INSERT INTO operators VALUES (1300000,'中国联通'), (1330000,'中国电信'), (1340000,'中国移动'), (1500000,'中国移动'),
  (1550000,'中国联通'), (1800000,'中国电信'), (1820000,'中国移动'), (1850000,'中国联通'), (1890000,'中国电信');
CREATE TABLE commonnum (number TEXT, name TEXT);
INSERT INTO commonnum VALUES ('10086','中国移动客服'), ('10010','中国联通客服'), ('10000','中国电信客服'),
  ('12321','网络不良与垃圾信息举报受理中心');
SQL
sqlite3 "$A/numberdb.db" <<'SQL'
CREATE TABLE numberinf (number TEXT, name TEXT, shopid INTEGER);
INSERT INTO numberinf VALUES ('95588','工商银行',1), ('95599','农业银行',2), ('95566','中国银行',3), ('95533','建设银行',4);
SQL
KEY=$(printf 'jb12321k' | od -An -tx1 | tr -d ' \n')
openssl enc -des-cbc -provider legacy -provider default -K "$KEY" -iv "$KEY" -in "$A/numberdb.db" -out "$A/db.enc"
