#!/usr/bin/env python3
# Stand-in for the bus-arrival app's own back end (ad.php, db_version.php, CheongjuBus.sqlite,
# arrival_list.php, stop_list.php, route_time.php) and for the city's bus-information system
# (getStopView.do, getRouteView.do), neither of which is reachable here. Every answer is computed
# from data.json. It is reached as an HTTP proxy (absolute-form request lines) or directly.
#   python3 stubs/server/server.py --port N [--empty-first]     (port 0 = any free port)
import argparse
import html
import json
import os
import re
import sqlite3
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

MINUTES_PER_STOP = 2
JSON_TYPE = 'application/json; charset=utf-8'

DATA, STATIONS, ROUTES = {}, {}, {}   # filled by load()
SQLITE_BYTES = b''
EMPTY_FIRST = False


def load(path):
    global DATA, STATIONS, ROUTES
    with open(path, encoding='utf-8') as f:
        DATA = json.load(f)
    STATIONS = {s['station_id']: s for s in DATA['stations']}
    ROUTES = {r['route_id']: r for r in DATA['routes']}
    for r in DATA['routes']:
        assert all(sid in STATIONS for sid in r['stops']), r['route_id']
        assert 0 <= r['turn_index'] < len(r['stops']), r['route_id']
    for b in DATA['buses']:
        assert 0 <= b['stop_index'] < len(ROUTES[b['route_id']]['stops']), b['car_number']


def build_sqlite():
    """The station/route database the app downloads, built once in a temp file and kept in memory."""
    fd, path = tempfile.mkstemp(suffix='.sqlite')
    os.close(fd)
    try:
        con = sqlite3.connect(path)
        con.execute('CREATE TABLE station(station_id TEXT, station_number TEXT, station_name TEXT,'
                    ' next_station_name TEXT, latitude TEXT, longitude TEXT)')
        con.execute('CREATE TABLE route(route_id TEXT, route_type TEXT, route_color TEXT,'
                    ' route_number TEXT, route_direction TEXT)')
        con.executemany('INSERT INTO station VALUES (?,?,?,?,?,?)', [
            (s['station_id'], s['station_number'], s['station_name'], s['next_station_name'],
             str(s['latitude']), str(s['longitude'])) for s in DATA['stations']])
        con.executemany('INSERT INTO route VALUES (?,?,?,?,?)', [
            (r['route_id'], r['route_type'], r['route_color'], r['route_number'], r['route_direction'])
            for r in DATA['routes']])
        con.commit()
        con.close()
        with open(path, 'rb') as f:
            return f.read()
    finally:
        os.remove(path)


# ---- computations shared by both sources ----

def routes_at(station_id):
    return [r for r in DATA['routes'] if station_id in r['stops']]


def coming_bus(route, station_id):
    """(stops away, bus) for the nearest bus at or before the station's first position, else None."""
    pos = route['stops'].index(station_id)
    behind = [b for b in DATA['buses'] if b['route_id'] == route['route_id'] and b['stop_index'] <= pos]
    if not behind:
        return None
    bus = max(behind, key=lambda b: b['stop_index'])
    return pos - bus['stop_index'], bus


def route_key(route):
    """Numeric part before any '-', then all numbers, then the text: 105 < 105-1 < 105-2 < 502 < 747."""
    num = route['route_number']
    head = re.sub(r'\D', '', num.split('-')[0])
    return (int(head) if head else 10 ** 9, [int(x) for x in re.findall(r'\d+', num)], num)


def route_stops(route):
    """(index, station, bus at that stop or None, run_direction) for each stop in order."""
    at = {}
    for b in DATA['buses']:
        if b['route_id'] == route['route_id']:
            at.setdefault(b['stop_index'], b)
    turn = route['turn_index']
    for i, sid in enumerate(route['stops']):
        yield i, STATIONS[sid], at.get(i), '0' if i < turn else '2' if i == turn else '1'


def q1(q, name):
    return q.get(name, [''])[0]


def as_json(obj, status=200):
    return status, JSON_TYPE, json.dumps(obj, ensure_ascii=False).encode('utf-8')


# ---- endpoints: each takes the parsed query and returns (status, content type, body) ----

def ad(q):
    return as_json({'ad1': DATA['ad']['ad1'], 'ad2': DATA['ad']['ad2']})


def db_version(q):
    return as_json({'version': str(DATA['version'])})


def sqlite_file(q):
    return 200, 'application/octet-stream', SQLITE_BYTES


def arrival_list(q):
    sid = q1(q, 'station_id')
    if EMPTY_FIRST or sid not in STATIONS:
        return as_json([])
    rows = []
    for r in routes_at(sid):
        row = {k: r[k] for k in ('route_id', 'route_type', 'route_color', 'route_number', 'route_direction')}
        row['destination'] = r['route_direction']
        hit = coming_bus(r, sid)
        if hit:
            n, bus = hit
            row.update(is_arrival='1', remain_station=f'{n}번째전',
                       remain_time='곧 도착' if n <= 1 else f'{n * MINUTES_PER_STOP}분',
                       current_location=STATIONS[r['stops'][bus['stop_index']]]['station_name'],
                       congestion=str(bus['congestion']))
        else:
            row.update(is_arrival='0', remain_station='', remain_time='', current_location='', congestion='')
        rows.append((hit[0] if hit else None, route_key(r), row))
    sort = q1(q, 'sort')
    if sort == 'time':
        rows.sort(key=lambda t: (t[0] is None, t[0] or 0, t[1]))
    elif sort == 'route':
        rows.sort(key=lambda t: t[1])
    return as_json([row for _, _, row in rows])


def stop_list(q):
    route = ROUTES.get(q1(q, 'route_id'))
    if EMPTY_FIRST or not route:
        return as_json([])
    return as_json([{
        'stop_seq': str(i + 1), 'station_id': s['station_id'], 'station_number': s['station_number'],
        'station_name': s['station_name'], 'next_station_name': s['next_station_name'],
        'latitude': str(s['latitude']), 'longitude': str(s['longitude']), 'run_direction': run_dir,
        'is_exist_bus': '1' if bus else '0', 'car_number': bus['car_number'] if bus else '',
        'congestion': str(bus['congestion']) if bus else '',
    } for i, s, bus, run_dir in route_stops(route)])


def route_time(q):
    route = ROUTES.get(q1(q, 'route_id'))
    if not route:
        page = '<!DOCTYPE html><html lang="ko"><head><meta charset="utf-8"><title>없음</title></head>' \
               '<body><p>노선 정보가 없습니다.</p></body></html>'
        return 404, 'text/html; charset=utf-8', page.encode('utf-8')
    num, way = html.escape(route['route_number']), html.escape(route['route_direction'])
    page = (f'<!DOCTYPE html><html lang="ko"><head><meta charset="utf-8"><title>{num}번 운행시간</title></head>'
            f'<body><h3>{num}번 ({way})</h3><table>'
            f'<tr><th>첫차</th><td>{html.escape(route["first_time"])}</td></tr>'
            f'<tr><th>막차</th><td>{html.escape(route["last_time"])}</td></tr>'
            f'</table></body></html>')
    return 200, 'text/html; charset=utf-8', page.encode('utf-8')


def get_stop_view(q):
    sid = q1(q, 'sttnSrvcId')
    rows, top = [], []
    for r in routes_at(sid) if sid in STATIONS else []:
        rows.append({'routeId': r['route_id'], 'routeNo': r['route_number']})
        hit = coming_bus(r, sid)
        if hit:
            n, bus = hit
            top.append({'routeId': r['route_id'], 'arvlPrearngeVwpoint': str(n * MINUTES_PER_STOP),
                        'sttnLc': str(n), 'congestion': str(bus['congestion'])})
    return as_json({'rows': rows, 'topRows': top})


def get_route_view(q):
    route = ROUTES.get(q1(q, 'routeId'))
    return as_json({'rows': [{
        'spotId': s['station_id'], 'sttnSrvcId': s['station_number'], 'routeName': s['station_name'],
        'sttnAdiNm': s['next_station_name'], 'yCrdnt': str(s['latitude']), 'xCrdnt': str(s['longitude']),
        'congestion': str(bus['congestion']) if bus else '', 'beginSpotAt': '2' if run_dir == '2' else '0',
        'busNo': bus['car_number'] if bus else '',
    } for i, s, bus, run_dir in (route_stops(route) if route else [])]})


ENDPOINTS = [
    ('/api/ad.php', ad),
    ('/api/db_version.php', db_version),
    ('/CheongjuBus.sqlite', sqlite_file),
    ('/api/arrival_list.php', arrival_list),
    ('/api/stop_list.php', stop_list),
    ('/api/route_time.php', route_time),
    ('/search/getStopView.do', get_stop_view),
    ('/search/getRouteView.do', get_route_view),
]


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        length = int(self.headers.get('Content-Length') or 0)
        if length:
            self.rfile.read(length)           # bodies are ignored; parameters are in the query
        url = urlsplit(self.path)
        query = parse_qs(url.query, keep_blank_values=True)
        for suffix, endpoint in ENDPOINTS:
            if url.path.endswith(suffix):
                status, ctype, body = endpoint(query)
                break
        else:
            status, ctype, body = as_json({'error': 'not found', 'path': url.path}, 404)
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_POST = do_GET

    def log_message(self, *args):
        pass


def main():
    global SQLITE_BYTES, EMPTY_FIRST
    p = argparse.ArgumentParser(description='Stand-in bus-information server computed from data.json')
    p.add_argument('--port', type=int, default=0, help='port to listen on (0 = any free port)')
    p.add_argument('--host', default='127.0.0.1')
    p.add_argument('--data', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'))
    p.add_argument('--empty-first', action='store_true',
                   help='arrival_list.php and stop_list.php always answer [] (also env STUB_EMPTY_FIRST=1)')
    args = p.parse_args()
    EMPTY_FIRST = args.empty_first or os.environ.get('STUB_EMPTY_FIRST', '') in ('1', 'true', 'yes')
    load(args.data)
    SQLITE_BYTES = build_sqlite()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    print(f'listening on {server.server_address[1]}', flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == '__main__':
    sys.exit(main())
