#!/usr/bin/env bash
# Brings up the CPS2 database on localhost:5432 (Debian's PostgreSQL 15 cluster), creates the role
# and database that src/main/resources/dbproperty.properties names, and loads db/cps2.sql and the
# Sybase stand-in's stubs/ase.sql. Safe to run again: it drops and reloads the schema.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v pg_ctlcluster >/dev/null || [ ! -d /etc/postgresql/15/main ]; then
	apt-get update -qq && apt-get install -y -qq postgresql >/dev/null
fi
pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
for i in $(seq 1 30); do pg_isready -q -h localhost -p 5432 && break; sleep 1; done
psql_pg() { su postgres -c "psql -v ON_ERROR_STOP=1 -q $*"; }
psql_pg "-tc \"select 1 from pg_roles where rolname='cps2'\"" | grep -q 1 ||
	psql_pg "-c \"create role cps2 login password 'cps2'\""
psql_pg "-tc \"select 1 from pg_database where datname='cps2'\"" | grep -q 1 ||
	psql_pg "-c \"create database cps2 owner cps2 encoding 'UTF8' lc_collate 'C' lc_ctype 'C' template template0\""
export PGPASSWORD=cps2 PGOPTIONS="-c client_min_messages=warning"
psql -v ON_ERROR_STOP=1 -q -h localhost -U cps2 -d cps2 \
	-c "drop schema if exists public cascade; create schema public;" -f db/cps2.sql -f stubs/ase.sql
echo "cps2 database ready on localhost:5432"
