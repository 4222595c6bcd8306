#!/usr/bin/env python3
"""Writes the junk scanners' bundled SQLite databases src/main/assets/aaa/{a,d,e} (sample rows).

a: known ad / app-data folders. Table a(_id, b default label, c category, d path key), key =
   per-folder-level lower-case hex MD5(lower(trim(name)) + "hawk") joined by '+'; table b(b category,
   c label, d language) gives the label per language (junk.cache.JunkScanTask).
e: app cache folders. Table appcache(package, path): package = hex(UTF-8 name XOR "hawk"), and the
   path holds that key where the package name goes (CacheScanTask, codec.PackageCodec).
d: leftover folders of uninstalled apps. Table c(b "/dir[/sub]" key, d description, a, c, e comma
   ids), table a(b id, c package) (app.residual.ResidualScanTask).
usage (from the repo root): python3 tools/junk_dbs.py"""
import hashlib, os, sqlite3

OUT = 'src/main/assets/aaa'


def seg_key(name):
    return hashlib.md5((name.strip().lower() + 'hawk').encode('utf-8')).hexdigest()


def path_key(path):
    return '+'.join(seg_key(s) for s in path.split('/') if s)


def pkg_key(pkg):
    key = b'hawk'
    return bytes(b ^ key[i % 4] for i, b in enumerate(pkg.encode('utf-8'))).hex()


def fresh(name):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    return sqlite3.connect(path)


def make_a():
    db = fresh('a')
    db.execute('create table a (_id integer primary key, b text, c integer, d text)')
    db.execute('create table b (b integer, c text, d text)')
    rows = [(1, 'Sample Game ads', 101, 'SampleGame/ad_cache'),
            (2, 'Sample News splash ads', 102, 'SampleNews/splash_ads'),
            (3, 'Ad SDK cache', 103, '.ad_sdk/cache')]
    for _id, label, cat, folder in rows:
        db.execute('insert into a values (?, ?, ?, ?)', (_id, label, cat, path_key(folder)))
    labels = [(101, 'Sample Game ads', 'en'), (101, '示例游戏广告', 'zh_CN'),
              (102, 'Sample News splash ads', 'en'), (102, '示例新闻开屏广告', 'zh_CN'),
              (103, 'Ad SDK cache', 'en'), (103, '广告SDK缓存', 'zh_CN')]
    db.executemany('insert into b values (?, ?, ?)', labels)
    db.commit()
    db.close()


def make_e():
    db = fresh('e')
    db.execute('create table appcache (_id integer primary key, package text, path text)')
    for pkg in ['com.sample.game', 'com.sample.news', 'com.dralarix.zhihai.chaoji']:
        key = pkg_key(pkg)
        for sub in ['cache', 'files/tmp']:
            db.execute('insert into appcache (package, path) values (?, ?)',
                       (key, '/storage/emulated/0/Android/data/%s/%s' % (key, sub)))
    db.commit()
    db.close()


def make_d():
    db = fresh('d')
    db.execute('create table c (_id integer primary key, b text, d text, a integer, c integer, e text)')
    db.execute('create table a (_id integer primary key, b integer, c text)')
    db.executemany('insert into c (b, d, a, c, e) values (?, ?, ?, ?, ?)', [
        ('/samplegame', 'Sample Game', 1, 1, '1'),
        ('/samplenews/offline', 'Sample News offline', 1, 1, '2'),
    ])
    db.executemany('insert into a (b, c) values (?, ?)', [(1, 'com.sample.game'), (2, 'com.sample.news')])
    db.commit()
    db.close()


if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    make_a()
    make_e()
    make_d()
