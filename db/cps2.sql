-- CPS2 schema for PostgreSQL: the tables the gateway reads and writes. Inserts without a column
-- list fill columns in the order given here; quoted values are text, unquoted ones numeric.

-- gateway control
create table gsc_syscfg_t (paraname varchar(60), paravalue varchar(60));
create table sym_org_t (id varchar(20), organfullname varchar(120));
create table sym_user_t (g_su_id varchar(20), su_name_c varchar(60), su_telephone_c varchar(30), g_so_id varchar(20));
create table cps2_datasynlog_t (id varchar(40), datasynname varchar(100), datasynsysid varchar(100), sessionid varchar(100),
	ik_id varchar(100), synreason varchar(2000), synresult varchar(2000), bank_id varchar(100));
create table cps2_payusage_t (usagecode varchar(20), usagename varchar(100));
create table cps2_issuebank_t (issbankno varchar, issbankname varchar, provcode varchar, branchcode varchar, hvpscode varchar, datatype varchar, status varchar, inputerid varchar);
