// Stand-in backend (stub server) module. Neighbour circle (邻里圈): circles, topics (store.themes; a carpool post is a topic with extra1..7),
// their comments, praises and reports.
module.exports = (routes, { ok, error, now, checkOrgin, user }) => {
  // A poster no longer among the users keeps the name and head stored with the record.
  const person = (store, yhlsh, rec) => user(store, yhlsh) || rec;
  const comments = (store, tid) => store.themeComments.filter((c) => c.tid === tid);
  const seq = (store) => (store.circleSeq = (store.circleSeq || 1000) + 1);
  // Red points compare a record's time (to the millisecond) with the updatetime the app sends back.
  const stamp = (d = new Date()) => `${now(d)}.${String(d.getMilliseconds()).padStart(3, '0')}`;
  const since = (x, time) => (x.time || x.tcreatetime || x.rcreatetime) >= (time || '');
  const fresh = (items) => ({ ...ok(items), updatetime: stamp() });
  const num = (id) => parseInt(id.slice(1), 10) || 0;
  // Newest first; topics of the same second by the order they were made.
  const newest = (a, b) => (a.tcreatetime < b.tcreatetime) - (a.tcreatetime > b.tcreatetime) || num(b.tid) - num(a.tid);
  // start is the offset, end the page size.
  const paged = (list, q) => {
    const start = Math.max(0, parseInt(q.start, 10) || 0);
    return list.slice(start, start + (parseInt(q.end, 10) || 20));
  };

  // The HouseModel keys (CIRCLEITEM, MYCONMENT); tpic is the poster's head.
  const themeItem = (store, t) => {
    const p = person(store, t.tower, t);
    const item = {
      tid: t.tid, ttitle: t.ttitle, tstate: '1', torder: '0', tower: t.tower, tcreatetime: t.tcreatetime,
      tcircle: t.tcircle, iDetails: t.iDetails, iCount: String(comments(store, t.tid).length),
      tpic: p.head || '', yhnc: p.yhnc || '', yhlsh: t.tower, ishxuser: p.ishxuser || '0',
    };
    for (let i = 1; i <= 7; i++) item['extra' + i] = t['extra' + i] || '';
    return item;
  };

  // The user q.yhlsh and the topic q.tid, or the error to answer.
  const target = (q, store) => {
    const u = user(store, q.yhlsh);
    const t = store.themes.find((x) => x.tid === q.tid);
    return checkOrgin(q, store) || (!u && error('请先登录')) || (!t && error('话题不存在或已删除')) || { u, t };
  };

  // Red points (type 1 only): topics made since ctime, the updatetime of the last answer.
  routes['/circle.do'] = (q, { store }) => checkOrgin(q, store) || fresh(store.circles
    .filter((c) => c.ctype === q.type)
    .map((c) => ({ ...c, redPoint: q.type !== '1' ? '0'
      : String(store.themes.filter((t) => t.tcircle === c.cid && since(t, q.ctime)).length) })));

  // With cmoudle (the carpool list): msg names the circle to post in, extra1 and owner filter.
  routes['/themeList.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const circle = store.circles.find((c) => c.cid === q.cid);
    if (!circle) return error('圈子不存在');
    let list = store.themes.filter((t) => t.tcircle === circle.cid);
    if (q.cmoudle) {
      if (!circle.cmoudle.includes(q.cmoudle)) return ok([], '');
      list = list.filter((t) => (!q.extra1 || t.extra1 === q.extra1) && (!q.owner || t.tower === q.owner));
    }
    return ok(paged(list.sort(newest), q).map((t) => themeItem(store, t)), q.cmoudle ? circle.cid : '成功');
  };

  // The owner's topics; redPoint counts the others' comments since ttime.
  routes['/myTheme.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    if (!user(store, q.owner)) return error('请先登录');
    const list = store.themes.filter((t) => t.tower === q.owner).sort(newest);
    return fresh(paged(list, q).map((t) => ({ ...themeItem(store, t), redPoint: String(comments(store, t.tid)
      .filter((c) => c.rower !== q.owner && since(c, q.ttime)).length) })));
  };

  routes['/themeDetail.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const t = store.themes.find((x) => x.tid === q.tid);
    if (!t) return error('话题不存在或已删除');
    const praises = store.themePraises.filter((p) => p.tid === t.tid);
    return ok([{ ...themeItem(store, t), praise: String(praises.length),
      isPraise: praises.some((p) => p.yhlsh === q.yhlsh) ? '1' : '0', picchild: [] }]);
  };

  routes['/commentList.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const t = store.themes.find((x) => x.tid === q.tid);
    if (!t) return error('话题不存在或已删除');
    return ok(comments(store, t.tid).map((c) => {
      const p = person(store, c.rower, c);
      return { rid: c.rid, ppid: t.tid, rcreatetime: c.rcreatetime, rstate: '1', rfloor: c.rfloor, rower: c.rower,
        rname: p.yhnc || '', rcontent: c.rcontent, rroot: '', rpic: p.head || '', ishxuser: p.ishxuser || '0',
        tCircle: t.tcircle, pList: [] };
    }));
  };

  routes['/saveComment.do'] = (q, { store }) => {
    const r = target(q, store);
    if (r.code) return r;
    if (!(q.rcontent || '').trim()) return error('评论内容不能为空');
    const floor = Math.max(0, ...comments(store, r.t.tid).map((c) => +c.rfloor)) + 1;
    const time = stamp();
    store.themeComments.push({ rid: 'r' + seq(store), tid: r.t.tid, rower: r.u.yhlsh, rcontent: q.rcontent,
      time, rcreatetime: time.slice(0, 19), rfloor: String(floor) });
    return ok([], '评论成功');
  };

  routes['/praise.do'] = (q, { store }) => {
    const r = target(q, store);
    if (r.code) return r;
    if (store.themePraises.some((p) => p.tid === r.t.tid && p.yhlsh === r.u.yhlsh)) return error('您已经赞过了');
    store.themePraises.push({ tid: r.t.tid, yhlsh: r.u.yhlsh });
    return ok(null, '点赞成功');
  };

  routes['/cancelPraise.do'] = (q, { store }) => {
    const r = target(q, store);
    if (r.code) return r;
    const i = store.themePraises.findIndex((p) => p.tid === r.t.tid && p.yhlsh === r.u.yhlsh);
    if (i < 0) return error('您还没有赞过');
    store.themePraises.splice(i, 1);
    return ok(null, '已取消赞');
  };

  routes['/report.do'] = (q, { store }) => {
    const r = target(q, store);
    if (r.code) return r;
    if (store.themeReports.some((p) => p.tid === r.t.tid && p.yhlsh === r.u.yhlsh)) return error('您已举报过该话题');
    store.themeReports.push({ tid: r.t.tid, yhlsh: r.u.yhlsh, time: now() });
    return ok(null, '举报成功');
  };

  routes['/deleteTheme.do'] = (q, { store }) => {
    const r = target(q, store);
    if (r.code) return r;
    if (r.t.tower !== r.u.yhlsh) return error('只能删除自己的话题');
    const other = (x) => x.tid !== r.t.tid;
    store.themes = store.themes.filter(other);
    store.themeComments = store.themeComments.filter(other);
    store.themePraises = store.themePraises.filter(other);
    return ok(null, '删除成功');
  };

  // A topic by yhlsh in circle tcircle, or the error to answer.
  const newTheme = (q, store, carpool) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = user(store, q.yhlsh);
    if (!u) return error('请先登录');
    const circle = store.circles.find((c) => c.cid === q.tcircle);
    if (!circle || circle.cmoudle.includes('pinche') !== carpool) return error('圈子不存在');
    const time = stamp();
    return { tid: 't' + seq(store), tcircle: circle.cid, tower: u.yhlsh, time, tcreatetime: time.slice(0, 19) };
  };

  routes['/postTheme.do'] = (q, { store }) => {
    const t = newTheme(q, store, false);
    if (t.code) return t;
    const text = (q.iDetails || '').trim();
    if (!text) return error('话题内容不能为空');
    store.themes.push({ ...t, ttitle: text.slice(0, 15), iDetails: text });
    return ok(null, '发布成功');
  };

  // extra1 1 a driver's offer (extra5 the car), 2 a passenger's (extra5 the seats); extra2 time,
  // extra3 from, extra4 to, extra6 fee, extra7 phone.
  routes['/saveTheme.do'] = (q, { store }) => {
    const t = newTheme(q, store, true);
    if (t.code) return t;
    if (q.extra1 !== '1' && q.extra1 !== '2') return error('拼车类型错误');
    if (!q.extra2 || !q.extra3 || !q.extra4 || !q.extra7 || (q.extra1 === '1' && !q.extra5)) return error('拼车信息不完整');
    const e = {};
    for (let i = 1; i <= 7; i++) e['extra' + i] = q['extra' + i] || '';
    store.themes.push({ ...t, ...e, ttitle: '拼车', iDetails: `${q.extra3} → ${q.extra4}` });
    return ok(null, '发布成功');
  };
};
