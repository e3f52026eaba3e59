create table configuration (app varchar(255), key varchar(255), value varchar(255));
