create table store (store_id integer, store_name text, navBackgroundImage text, leftBackgroundImage text,
  store_logo text, shareContent text);
insert into store values (1, 'Green Mall', 'http://127.0.0.1:8765/nav.png', 'http://127.0.0.1:8765/left.png',
  'logo.png', 'Fresh food every day');
insert into store values (2, 'Other Mall', '', '', 'logo.png', '');

create table wxmenu (user_id integer, pid integer, ordid integer, name text, likes text, wlogo text, wecha_id text);
insert into wxmenu values (1, 0, 2, 'Offers', 'http://127.0.0.1:8765/offers?cat=2', '', '1');
insert into wxmenu values (1, 3, 0, 'Fruit', 'http://127.0.0.1:8765/fruit', '', '0');
insert into wxmenu values (1, 0, 1, 'Home', 'http://127.0.0.1:8765/home', 'http://127.0.0.1:8765/icon.png', '0');
insert into wxmenu values (2, 0, 0, 'Elsewhere', 'http://127.0.0.1:8765/other', '', '0');
