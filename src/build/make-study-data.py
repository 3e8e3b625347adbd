#!/usr/bin/env python3
"""Writes the study content databases shipped as assets (chunjamun.edb, commonsense.edb,
idiom.edb) in their plainest working form: the tables and columns the study code queries and a
few rows of made-up content. Run: python3 src/build/make-study-data.py (from the project root)."""
import os
import sqlite3

ASSETS = os.path.join(os.path.dirname(__file__), '..', 'main', 'assets')


def build(name, script, rows):
    path = os.path.join(ASSETS, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript(script)
    for table, values in rows:
        marks = ','.join('?' * len(values[0]))
        db.executemany('INSERT INTO %s VALUES (%s)' % (table, marks), values)
    db.commit()
    db.execute('VACUUM')
    db.close()


build('chunjamun.edb', '''
CREATE TABLE tb_contents (id INTEGER PRIMARY KEY, no INTEGER, hanja TEXT, means TEXT, sound TEXT,
  example TEXT, example_sound TEXT, example_means TEXT);
''', [('tb_contents', [
    (1, 1, '天', '하늘', '천', '天地', '천지', '하늘과 땅'),
    (2, 2, '地', '땅', '지', '地圖', '지도', '땅의 모양을 그린 그림'),
    (3, 3, '玄', '검을', '현', '玄米', '현미', '껍질만 벗긴 쌀'),
    (4, 4, '黃', '누를', '황', '黃金', '황금', '누런 빛의 금'),
    (5, 5, '宇', '집', '우', '宇宙', '우주', '온 세상'),
    (6, 6, '宙', '집', '주', '宇宙', '우주', '온 세상'),
    (7, 7, '洪', '넓을', '홍', '洪水', '홍수', '크게 불어난 물'),
    (8, 8, '荒', '거칠', '황', '荒野', '황야', '거친 들판'),
])])

build('commonsense.edb', '''
CREATE TABLE tb_category (id INTEGER PRIMARY KEY, no INTEGER, title TEXT);
CREATE TABLE tb_contents (id INTEGER PRIMARY KEY, no INTEGER, category INTEGER, title TEXT,
  explain TEXT, origin TEXT, sound_means TEXT, date TEXT, url TEXT, channel_name TEXT, capital TEXT);
''', [
    ('tb_category', [(1, 1, '과학'), (2, 2, '역사'), (3, 3, '경제'), (6, 4, '사자성어'), (7, 5, '명언')]),
    ('tb_contents', [
        (1, 1, 1, '광합성', '식물이 빛을 받아 물과 이산화탄소로 양분을 만드는 일', '', '', '2024-03-01', '', '', ''),
        (2, 2, 1, '중력(만유인력)', '질량을 가진 물체끼리 서로 끌어당기는 힘[가람]', '', '', '2024-03-02', '', '', ''),
        (3, 3, 2, '훈민정음', '백성을 가르치는 바른 소리라는 뜻의 글자 이름', '', '', '2024-03-03', '', '', ''),
        (4, 4, 3, '인플레이션', '물가가 계속 오르고 돈의 가치가 떨어지는 현상', '', '', '2024-03-04',
         'https://www.youtube.com/watch?v=clip0001', '상식 채널', ''),
        (5, 5, 6, '온고지신', '옛것을 익혀 새것을 안다는 뜻', '논어', '溫故知新', '2024-03-05', '', '', ''),
        (6, 6, 7, '시작이 반이다', '무슨 일이든 시작하기가 어렵다는 말', '', '', '2024-03-06', '', '', ''),
        (7, 7, 3, '수요', '어떤 값에 물건을 사려는 욕구', '', '', '2024-03-07', '', '', ''),
        (8, 8, 2, '세종', '조선의 네 번째 임금', '', '', '2024-03-08', '', '', '서울'),
    ]),
])

build('idiom.edb', '''
CREATE TABLE idiom (id INTEGER PRIMARY KEY, no INTEGER, idiom TEXT, sound TEXT, sound_means TEXT,
  explain TEXT, origin TEXT, line_break INTEGER);
''', [('idiom', [
    (1, 1, '四面楚歌', '사면초가', '넉 사,낯 면,초나라 초,노래 가', '사방이 적에게 둘러싸여 도움을 받을 수 없는 처지', '사기', 0),
    (2, 2, '一石二鳥', '일석이조', '한 일,돌 석,두 이,새 조', '돌 하나로 새 두 마리를 잡는다는 뜻으로 한 가지 일로 두 가지 이익을 봄', '', 0),
    (3, 3, '溫故知新', '온고지신', '따뜻할 온,옛 고,알 지,새 신', '옛것을 익히고 그것으로 새것을 앎', '논어', 0),
    (4, 4, '自業自得', '자업자득', '스스로 자,업 업,스스로 자,얻을 득', '자기가 저지른 일의 결과를 자기가 받음', '', 0),
    (5, 5, '竹馬故友', '죽마고우', '대 죽,말 마,옛 고,벗 우', '대말을 타고 놀던 옛 친구', '', 0),
    (6, 6, '以心傳心', '이심전심', '써 이,마음 심,전할 전,마음 심', '마음에서 마음으로 뜻을 전함', '', 0),
])])
