-- Stand-in for the Sybase ASE server (part of the ASE stand-in driver in stubs/ase): what ASE has
-- and PostgreSQL lacks, where DDL can give it. The driver itself rewrites CONVERT styles and
-- splits separator-less batches.

-- sysobjects: the table names, with the archive marker in the case the code writes it (_BACK_),
-- since PostgreSQL folds the unquoted names it was created with to lower case.
create or replace view sysobjects as
	select replace(c.relname::text, '_back_', '_BACK_') as name
	from pg_class c join pg_namespace n on n.oid = c.relnamespace
	where n.nspname = 'public' and c.relkind in ('r', 'v');

create or replace function getdate() returns timestamp language sql as 'select localtimestamp';

-- + on strings concatenates, as in T-SQL.
create or replace function ase_concat(text, text) returns text language sql immutable as 'select $1 || $2';
create operator + (leftarg = text, rightarg = text, function = ase_concat);
